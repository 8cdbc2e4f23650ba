package unnamed;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

final class LearnViewHolder {

	final LearnAdapter adapter;
	int position;
	ImageView background;
	ImageView icon;
	TextView label;
	TextView info;
	Animation animation;
	boolean unlearned;

	LearnViewHolder(LearnAdapter parent) {
		this.adapter = parent;
	}
}
