package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.HashMap;

class LearnClickListener implements View.OnClickListener {

	final LearnAdapter adapter;
	private final LearnViewHolder holder;

	LearnClickListener(LearnAdapter parent, LearnViewHolder holdNew) {
		this.adapter = parent;
		this.holder = holdNew;
	}

	@Override
	public void onClick(View v) {
		adapter.setSelected(holder.position);
		holder.background.setImageResource(R.drawable.remote_button1b_b);
		adapter.restartAnimation(holder.background, holder.animation);
		
		if (holder.unlearned) {
			// 未学习点击
			adapter.listener.onAdd("", String.valueOf(holder.position));
		} else {
			String name = (String) ((HashMap) adapter.items.get(holder.position)).get(adapter.nameKey);
			adapter.listener.onEdit(name, String.valueOf(holder.position));
		}
	}
}
