package unnamed;

import android.view.animation.Animation;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class LearnAnimationListener implements Animation.AnimationListener {

	final LearnAdapter adapter;
	private final LearnViewHolder holder;

	LearnAnimationListener(LearnAdapter parent, LearnViewHolder holder) {
		this.adapter = parent;
		this.holder = holder;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		holder.icon.setEnabled(false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		holder.background.setImageResource(R.drawable.remote_button1b_a);
		holder.icon.setEnabled(true);
	}
}
