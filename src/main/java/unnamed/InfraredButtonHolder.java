package unnamed;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

final class InfraredButtonHolder {

	final InfraredButtonAdapter adapter;
	int position;
	ImageView background;
	ImageView icon;
	TextView label;
	Animation animation;

	InfraredButtonHolder(InfraredButtonAdapter parent) {
		this.adapter = parent;
	}
}
