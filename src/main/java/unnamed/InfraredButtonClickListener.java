package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class InfraredButtonClickListener implements View.OnClickListener {

	final InfraredButtonAdapter adapter;
	private final InfraredButtonHolder holder;

	InfraredButtonClickListener(InfraredButtonAdapter parent, InfraredButtonHolder holder) {
		this.adapter = parent;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.setSelected(holder.position);
		holder.background.setImageResource(R.drawable.remote_button1b_b);
		adapter.restartAnimation(holder.background, holder.animation);
		
		adapter.clickListener.onClick(adapter.button);
	}
}
