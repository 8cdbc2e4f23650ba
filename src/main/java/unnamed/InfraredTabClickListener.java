package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class InfraredTabClickListener implements View.OnClickListener {
	
	final InfraredTab owner;

	InfraredTabClickListener(final InfraredTab input) {
		owner = input;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.backButton) {
			owner.activity.onBackPressed();
		} else if (v == owner.learnButton) {
			owner.lightView.setImageResource(R.drawable.remote_light_r);

			int selected = owner.adapter.getSelected();
			if (selected >= 0 && owner.items.size() > selected) {
				owner.sendRequest(String.valueOf(selected));
			}
		}
	}
}
