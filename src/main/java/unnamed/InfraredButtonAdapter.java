package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfraredButtonAdapter extends BaseAdapter {

	private int selected;
	private List items = new ArrayList();
	private Context context;

	public final String learnKey = "learn";
	public final String nameKey = "name";

	public InfraredButtonAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	final void setSelected(int pos) {
		selected = pos;
	}

	Button button;
	View.OnClickListener clickListener;

	void restartAnimation(View btn, Animation ani) {
		ani.cancel();
		ani.reset();
		btn.clearAnimation();
		btn.startAnimation(ani);
	}

	public int getSelected() {
		return selected;
	}

	public void setClickListener(Button button, View.OnClickListener listener) {
		this.button = button;
		clickListener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfraredButtonHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.infrared_control_gradview_item, null);
			holder = new InfraredButtonHolder(this);
			holder.background = (ImageView) convertView.findViewById(R.id.iv_bg);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.label = (TextView) convertView.findViewById(R.id.tv_name);
			holder.animation = AnimationUtils.loadAnimation(context, R.anim.anim_infrared_btn_rotate);
			holder.position = position;

			convertView.setTag(holder);
		} else {
			holder = (InfraredButtonHolder) convertView.getTag();
		}

		holder.position = position;
		String learned = (String) (((HashMap) items.get(position))
				.get(learnKey));

		if ("1".equals(learned)) {
			holder.background.setImageResource(R.drawable.remote_button1b_a);
			holder.icon.setImageResource(R.drawable.drawable_infrared_remote_btn);
			holder.icon.setEnabled(true);
			holder.label.setText((CharSequence) ((HashMap) items.get(position)).get(nameKey));
		} else {
			// 未学习的布局
			holder.background.setImageResource(R.drawable.remote_button2b_a);
			holder.icon.setImageResource(R.drawable.remote_button2a_a);
			holder.icon.setEnabled(false);
			holder.label.setText(R.string.infrared_btn_text);
		}

		holder.icon.setOnClickListener(new InfraredButtonClickListener(this, holder));

		holder.animation.setAnimationListener(new InfraredButtonAnimationListener(this, holder));

		return convertView;		
	}	
}
