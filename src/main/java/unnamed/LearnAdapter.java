package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LearnAdapter extends BaseAdapter {
	private int selected;
	private Context context;

	public final String learnKey = "learn";
	public final String nameKey = "name";

	public LearnAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	void setSelected(int pos) {
		selected = pos;
	}

	final void restartAnimation(View btn, Animation ani) {
		ani.cancel();
		ani.reset();
		btn.clearAnimation();
		btn.startAnimation(ani);
	}

	RemoteKeyListener listener;

	public void setListener(RemoteKeyListener input) {
		listener = input;
	}

	List items = new ArrayList();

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
		LearnViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.infrared_control_gradview_item, null);
			holder = new LearnViewHolder(this);

			holder.info = (TextView) convertView.findViewById(R.id.tv_info);
			holder.background = (ImageView) convertView.findViewById(R.id.iv_bg);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.label = (TextView) convertView.findViewById(R.id.tv_name);
			
			holder.animation = AnimationUtils.loadAnimation(context, R.anim.anim_infrared_btn_rotate);
			holder.position = position;

			convertView.setTag(holder);
		} else {
			holder = (LearnViewHolder) convertView.getTag();
		}

		holder.position = position;
		String learned = (String) (((HashMap) items.get(position))
				.get(learnKey));

		if ("1".equals(learned)) {
			// 已学习的布局
			holder.unlearned = false;
			holder.background.setImageResource(R.drawable.remote_button1b_a);
			holder.icon.setImageResource(R.drawable.drawable_infrared_remote_btn);
			holder.label.setText((CharSequence) ((HashMap) items.get(position))
					.get(nameKey));
			holder.info.setVisibility(View.VISIBLE);
		} else {
			// 未学习的布局
			holder.unlearned = true;
			holder.background.setImageResource(R.drawable.remote_button2b_a);
			holder.icon.setImageResource(R.drawable.remote_button2a_a);
			holder.label.setText(R.string.infrared_btn_text);
			holder.info.setVisibility(View.INVISIBLE);
		}

		holder.icon.setOnClickListener(new LearnClickListener(this, holder));

		holder.animation.setAnimationListener(new LearnAnimationListener(this, holder));

		return convertView;
	}
}
