/*
 * List adapter over the activity's bound devices, reading the list through
 * AccountBindActivity.getBoundDevices on every call so it follows the current list. Each row gets
 * one view holder shared by its touch, arrow and unbind listeners, and the holder's position is
 * refreshed on every bind so a recycled row acts on the device it now shows. The activity's
 * selected index decides which row shows its unbind button; the touch listener changes that index
 * and calls notifyDataSetChanged to redraw.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.AccountBindActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class AccountDeviceAdapter extends BaseAdapter {
	final AccountBindActivity activity;

	public AccountDeviceAdapter(AccountBindActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return AccountBindActivity.getBoundDevices(activity).size();
	}

	public Object getItem(int position) {
		return AccountBindActivity.getBoundDevices(activity).get(position);
	}

	/**
	 * Every row reports id 0, so rows are told apart by position only.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final AccountDeviceViewHolder holder;
		// Listeners are attached once, when a row is inflated, and the holder is kept in the
		// view's tag for reuse by recycled views.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.account_device_item, null);
			holder = new AccountDeviceViewHolder(activity);
			holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ll_account_item_root);
			holder.expanded = false;
			holder.rootLayout.setOnTouchListener(new DeviceItemTouchListener(this, holder));
			holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_account_arrow);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_account_item_icon);
			holder.infoText = (TextView) convertView.findViewById(R.id.tv_account_item_info);
			holder.unbindButton = (Button) convertView.findViewById(R.id.btn_account_unbind);
			holder.arrowView.setOnClickListener(new DeviceArrowClickListener(this, holder));
			holder.unbindButton.setOnClickListener(new DeviceUnbindClickListener(this, holder));
			convertView.setTag(holder);
		} else {
			holder = (AccountDeviceViewHolder) convertView.getTag();
		}
		// A selected index of -1 hides every unbind button; otherwise only the row at that index
		// shows one.
		if (AccountBindActivity.getSelectedIndex(activity) != -1) {
			if (AccountBindActivity.getSelectedIndex(activity) == position) {
				holder.unbindButton.setVisibility(View.VISIBLE);
			} else {
				holder.unbindButton.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.unbindButton.setVisibility(View.INVISIBLE);
		}
		// The listeners look the device up by this position, so it must be current before they can
		// fire.
		holder.position = position;
		if (((NetworkDevice) AccountBindActivity.getBoundDevices(activity).get(position)).isActive()) {
			holder.iconView.setImageResource(R.drawable.bangding_ico_green);
		} else {
			holder.iconView.setImageResource(R.drawable.bangding_ico);
		}
		// The row whose serial equals AppState.deviceSn is drawn red and the others gray; an empty
		// deviceSn marks no row.
		if (!AppState.deviceSn.equals("")
				&& ((NetworkDevice) AccountBindActivity.getBoundDevices(activity).get(position)).getSn().equals(AppState.deviceSn)) {
			holder.infoText.setTextColor(Color.RED);
		} else {
			holder.infoText.setTextColor(Color.GRAY);
		}
		// An empty hostname falls back to the device serial.
		holder.infoText.setText(((NetworkDevice) AccountBindActivity.getBoundDevices(activity).get(position)).getHostname().equals("") ? ((NetworkDevice) AccountBindActivity.getBoundDevices(activity).get(position)).getSn() : ((NetworkDevice) AccountBindActivity.getBoundDevices(activity).get(position)).getHostname());
		holder.iconView.setVisibility(View.VISIBLE);
		return convertView;
	}
}
