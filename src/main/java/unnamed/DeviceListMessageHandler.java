/*
 * Reacts on the main thread to result messages for the menu fragment. An empty-string obj marks
 * success, and any other obj is an error text. A device-list result queues the IEEE addresses of
 * type "5" devices in owner.pendingItems. Remote lists are then fetched one address at a time:
 * each reply stores its pairs under the head address, drops that head and asks for the next. An
 * empty queue rebuilds the menu and ends loading. Other message codes update the unread-message
 * badge, the title and a readiness flag.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;

class DeviceListMessageHandler extends Handler {

	final MainMenuFragment owner;

	DeviceListMessageHandler(MainMenuFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Messages that arrive after the activity finishes, or while the fragment is detached, are
		// dropped. Without this check the getResources and view calls below could fail.
		if (owner.mainActivity != null && !owner.mainActivity.isFinishing() && owner.isAdded()) {

			if (msg.what == 65301) {
				if ("".equals(msg.obj)) {

					// Each group in AppState's Zigbee map must be non-empty, because the type is
					// read from its first device only. An empty list would make get(0) throw.
					for (String terminalTypeId : AppState.getZigbeeChildren().keySet()) {
						ArrayList<ZigbeeDeviceInfo> devices = AppState.getZigbeeChildren().get(
								terminalTypeId);

						if (devices.get(0).getTerminalDefineName().equals("5")) {
							for (ZigbeeDeviceInfo device : devices) {
								String pending = device.getIeeeAddr();
								owner.pendingItems.add(pending);
							}
						}
					}

					if (owner.pendingItems.size() > 0) {
						// Only the head of the queue is requested now. The 16716369 branch pops it
						// and chains the next request, so at most one remote fetch is in flight.
						InfraredTasks.getRemotes(owner.callback, owner.pendingItems.get(0));
					} else {
						// No type "5" devices means no remote lookups, so the menu is built at
						// once and loading ends here.
						owner.refreshMenu();
						owner.mainActivity.showLoading(false);
						owner.isLoading = false;
					}

				} else {
					// A failed device fetch stops the spinner and the pull-to-refresh. It shows
					// the error text followed by the common error code string, and empties the
					// menu behind the default background.
					owner.mainActivity.showLoading(false);
					owner.pullRefreshList.onRefreshComplete();
					String message = owner.getResources().getString(R.string.menu_err_zigbee_devices)
							+ owner.getResources().getString(R.string.CMERR001);
					Toast.makeText(owner.context, message, Toast.LENGTH_SHORT).show();
					owner.defaultBg.setVisibility(View.VISIBLE);
					owner.menuItems.clear();
					owner.adapter.notifyDataSetChanged();
				}
			} else if (msg.what == 16716369) {
				if (!"".equals(msg.obj)) {
					owner.mainActivity.showLoading(false);
					owner.pullRefreshList.onRefreshComplete();
					String message = owner.getResources().getString(R.string.menu_err_zigbee_remotes)
							+ owner.getResources().getString(R.string.CMERR001);
					Toast.makeText(owner.context, message, Toast.LENGTH_SHORT).show();
					owner.defaultBg.setVisibility(View.VISIBLE);
				} else {

					if (owner.pendingItems.size() > 0) {
						String ieeeAddr = owner.pendingItems.get(0);
						// AppState's id/name pairs are assumed to hold the reply for the head
						// address. Storing them before remove(0) keeps each result matched to the
						// address that requested it.
						owner.infraredByIeee.put(ieeeAddr, AppState.getIdNamePairs());
						owner.pendingItems.remove(0);
					}

					// request the remotes of the next pending device, if any
					if (owner.pendingItems.size() > 0) {
						InfraredTasks.getRemotes(owner.callback, owner.pendingItems.get(0));
					} else {

						owner.refreshMenu();
						owner.mainActivity.showLoading(false);
						owner.isLoading = false;

					}
				}
			} else if (msg.what == 65409) {
				// This code only clears owner.isReady; nothing else is touched.
				owner.isReady = false;
			} else if (msg.what == 267462001) {
				if (!"".equals(msg.obj)) {
					String message = owner.getResources().getString(R.string.error_message_new_get)
							+ owner.getResources().getString(R.string.CMERR001);
					DialogUtils2.showToast(owner.getActivity(), message);
				} else {
					try {
						// A failed conversion of the stored count, for example non-numeric text,
						// falls back to 0, which hides the badge.
						owner.pageIndex = Integer.valueOf(AppState.newMessageCount);
					} catch (Exception e) {
						owner.pageIndex = 0;
					}
					if (owner.pageIndex > 0) {
						// Counts above 99 are capped in the text with a smaller font: 150 shows
						// "99+", while 7 shows "7" at font_size_9.
						if (owner.pageIndex > 99) {
							owner.messageCount.setText("99+");
							owner.messageCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, owner.getResources()
									.getDimension(R.dimen.font_size_6));
						} else {
							owner.messageCount.setText(owner.pageIndex + "");
							owner.messageCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, owner.getResources()
									.getDimension(R.dimen.font_size_9));
						}
						owner.messageFrame.setVisibility(View.VISIBLE);
						owner.messageFrame.startAnimation(owner.showAnimation);
					} else {
						owner.messageCount.setText("");
						owner.messageFrame.setVisibility(View.GONE);
					}
					// Relayout is requested because the text and its size may have changed while
					// the frame stayed visible.
					owner.messageCount.requestLayout();
				}
			} else if (msg.what == 16716386 && owner.titleText != null) {
				owner.titleText.setText(AppState.appTitle);
			}
		}
	}
}
