/*
 * List adapter for the network status screen. Every count, item and row lookup reads the
 * activity's status item list at call time. Each row reuses a NetworkViewHolder stored in the
 * view's tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.abox.phone.activity.NetworkActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

/** List适配器 */
public class NetworkListAdapter extends BaseAdapter {
	private NetworkListAdapter(NetworkActivity act) {
		this.activity = act;
	}

	/**
	 * The second argument is ignored; only the activity is kept.
	 */
	public NetworkListAdapter(NetworkActivity act0, NetworkListAdapter act1) {
		this(act0);
	}

	@Override
	public int getCount() {
		return NetworkActivity.getStatusItems(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return NetworkActivity.getStatusItems(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NetworkViewHolder holder;
		// A row view is inflated only when no recycled view is offered; its child views are looked
		// up once and cached in the holder tag.
		if (convertView == null) {
			convertView = android.view.LayoutInflater.from(
					NetworkActivity.getAppContext(activity)).inflate(
					R.layout.network_adapter, null);
			holder = new NetworkViewHolder(activity);
			holder.infoContainer = ((android.widget.LinearLayout) convertView
					.findViewById(R.id.ll_adapter_network_info));
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.tv_adapter_name));
			holder.infoView = ((TextView) convertView
					.findViewById(R.id.tv_adapter_info));
			holder.lineView = ((TextView) convertView
					.findViewById(R.id.tv_network_line));

			convertView.setTag(holder);
		} else {
			holder = (NetworkViewHolder) convertView.getTag();
		}
		// When info is empty the info view is not written, so it keeps whatever text the layout or
		// a reused row already holds.
		if (!NetworkActivity.getStatusItems(activity).get(
				position).info.equals("")) {
			holder.infoView
					.setText(NetworkActivity.getStatusItems(activity).get(
							position).info);
		}
		holder.nameView
				.setText(NetworkActivity.getStatusItems(activity).get(
						position).name);

		// Both the info container and the separator line are forced visible on every bind.
		holder.infoContainer.setVisibility(LinearLayout.VISIBLE);
		holder.lineView.setVisibility(LinearLayout.VISIBLE);
		return convertView;
	}

	final NetworkActivity activity;
}
