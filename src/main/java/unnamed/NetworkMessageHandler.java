/*
 * Applies network server results to the network activity's screen. Each message carries a result
 * code in what, and in obj an empty string on success or error text on failure. The branch for
 * that code either updates toggles, buttons and progress views or shows a toast built from a
 * per-setting message plus an error-code string: fetch results use CMERR001, settings writes use
 * CMERR002 and the reset uses CMERR003. Write results also dismiss the wait dialog that the
 * confirm listeners open.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.NetworkActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

public class NetworkMessageHandler extends Handler {
	final NetworkActivity activity;

	public NetworkMessageHandler(NetworkActivity networkactivity) {
		super();
		activity = networkactivity;
	}

	@Override
	public void handleMessage(Message message) {
		// Results that arrive after the host activity is gone or finishing are dropped, so no
		// views of a closing screen are touched.
		if (NetworkActivity.getHostActivity(activity) != null
				&& !NetworkActivity.getHostActivity(activity)
						.isFinishing()) {
			if (message.what == 65299) { // 获取AP列表
				// A failure only adds a toast; the status refresh below runs in both cases.
				if (!"".equals(message.obj)) {
					String s = (new StringBuilder(String
							.valueOf(activity.getResources().getString(R.string.network_err_wlan_get))))
							.append(activity.getResources().getString(R.string.CMERR001)).toString();
					Toast
							.makeText(
									NetworkActivity
											.getAppContext(activity),
									s, Toast.LENGTH_SHORT)
							.show();
				}
				// 刷新状态
				NetworkActivity
						.refreshStatusOf(activity);
			} else if (message.what == 65308) { // 获取外部连接信息
				if (!"".equals(message.obj)) { // 获取外部连接信息失败
					String s1 = (new StringBuilder(
							String.valueOf(activity.getResources().getString(R.string.network_err_wan_settings)))).append(activity.getResources().getString(R.string.CMERR001)).toString();
					Toast.makeText(
							NetworkActivity.getAppContext(activity),
							s1, Toast.LENGTH_SHORT).show();
				} else {
					// The save button is enabled only after the WAN settings load; on failure it
					// keeps its previous state.
					NetworkActivity.loadWanConfigOf(activity);
					NetworkActivity.getSaveButton(activity).setEnabled(true);
				}
			} else if (message.what == 65309) { // 获取内部连接信息
				if (!"".equals(message.obj)) { // 获取内部连接信息失败
					String s2 = (new StringBuilder(
							String.valueOf(activity.getResources().getString(R.string.network_err_lan_settings)))).append(activity.getResources().getString(R.string.CMERR001)).toString();
					Toast.makeText(
							NetworkActivity.getAppContext(activity),
							s2, Toast.LENGTH_SHORT).show();
				} else { 
					// On LAN success the save button is also made visible before it is enabled.
					NetworkActivity.loadLanConfigOf(activity);
					NetworkActivity.getSaveButton(activity).setVisibility(
							View.VISIBLE);
					NetworkActivity.getSaveButton(activity).setEnabled(true);
				}
			} else if (message.what == 65310) { // 获取WiFi信息
				// 隐藏进度条
				NetworkActivity.getHomeProgress(activity).setVisibility(View.INVISIBLE);
				// All four progress views are hidden before the result is checked, so they stop on
				// failure as well as on success.
				NetworkActivity.getGuestProgress(activity).setVisibility(
						View.INVISIBLE);
				NetworkActivity.getHomeOpenProgress(activity)
						.setVisibility(View.INVISIBLE);
				NetworkActivity.getGuestOpenProgress(activity)
						.setVisibility(View.INVISIBLE);
				// When there is no failure text but wifiConfig is still null, nothing changes
				// apart from the hidden progress views.
				if (!"".equals(message.obj)) {
					String s4 = (new StringBuilder(
							String.valueOf(activity.getResources().getString(R.string.network_err_wifi_settings)))).append(activity.getResources().getString(R.string.CMERR001)).toString();
					Toast.makeText(
							NetworkActivity.getAppContext(activity),
							s4, Toast.LENGTH_SHORT).show();
				} else if (AppState.wifiConfig != null) { // 根据取得的WiFi信息，刷新界面
					// A band counts as on when its disabled value is the string 0, e.g. home 0 and
					// guest 1 check the home toggle and leave guest unchecked.
					boolean flag = AppState.wifiConfig.getHome().disabled.equals("0");
					boolean flag1 = AppState.wifiConfig.getGuest().disabled.equals("0");
					// 设置按钮为可交互
					NetworkActivity.getHomeToggle(activity).setEnabled(
							true);
					NetworkActivity.getGuestToggle(activity)
							.setEnabled(true);
					// 设置toggle按钮
					NetworkActivity.getHomeToggle(activity).setChecked(
							flag);
					NetworkActivity.getGuestToggle(activity)
							.setChecked(flag1);
					NetworkActivity.setWifiLoaded(activity, true);
					// 设置状态
					NetworkActivity.setHomeEncryption(activity,
							AppState.wifiConfig.getHome().encryption);
					NetworkActivity.setGuestEncryption(activity,
							AppState.wifiConfig.getGuest().encryption);
					// 启用开关
					NetworkActivity
							.getHomeOpenToggle(activity).setEnabled(true);
					NetworkActivity.getGuestOpenToggle(activity)
							.setEnabled(true);
					NetworkActivity.getSaveButton(activity).setVisibility(
							View.VISIBLE);
					NetworkActivity
							.loadWifiConfigOf(activity);
				}
			} else if (message.what == 65045) { // 外部连接设置结果
				// The three WAN write results share one rule: a toast on failure, and the wait
				// dialog is dismissed either way.
				if (!"".equals(message.obj)) {
					String s5 = (new StringBuilder(String
							.valueOf(activity.getResources().getString(R.string.network_err_wan_settings)))).append(activity.getResources().getString(R.string.CMERR002)).toString();
					Toast.makeText(
							NetworkActivity.getAppContext(activity),
							s5, Toast.LENGTH_SHORT).show();
					NetworkActivity.getWaitDialog(activity)
							.dismiss();
				} else { 
					NetworkActivity.getWaitDialog(activity).dismiss();
				}
			} else if (message.what == 65046) { // 外部连接设置结果
				if (!"".equals(message.obj)) {
					String s6 = (new StringBuilder(String.valueOf(
							activity.getResources().getString(R.string.network_err_wan_settings)))).append(activity.getResources().getString(R.string.CMERR002)).toString();
					Toast.makeText(
							NetworkActivity.getAppContext(activity),
							s6, Toast.LENGTH_SHORT).show();
					NetworkActivity.getWaitDialog(activity)
							.dismiss();
				} else {
					NetworkActivity.getWaitDialog(activity).dismiss();
				}
			} else if (message.what == 65047) { // 外部连接设置结果
				if (!"".equals(message.obj)) { 
					String s7 = (new StringBuilder(
							String.valueOf(activity.getResources().getString(R.string.network_err_wan_settings)))).append(activity.getResources().getString(R.string.CMERR002)).toString();
					Toast.makeText(
							NetworkActivity.getAppContext(activity),
							s7, Toast.LENGTH_SHORT).show();
					NetworkActivity.getWaitDialog(activity)
							.dismiss();
				} else { 
					NetworkActivity.getWaitDialog(activity).dismiss();
				}
			} else if (message.what == 65048) { // 内部连接设置
				// The wait dialog is closed up front for both outcomes; a failure then adds a
				// toast.
				NetworkActivity.getWaitDialog(activity).dismiss(); 
				if (!"".equals(message.obj)) { 
					String s8 = (new StringBuilder(
							String.valueOf(activity.getResources().getString(R.string.network_err_lan_settings)))).append(activity.getResources().getString(R.string.CMERR002)).toString();
					Toast.makeText(
							NetworkActivity.getAppContext(activity),
							s8, Toast.LENGTH_SHORT).show();
					NetworkActivity.getWaitDialog(activity)
							.dismiss();
				}
			} else if (message.what == 65049) { // 设置wifi开关
				// On failure the last toggled switch is restored to the opposite of its recorded
				// new state, e.g. a switch turned on goes back off.
				if (!"".equals(message.obj)) {
					NetworkActivity.getWaitDialog(activity).dismiss();
					String s9 = (new StringBuilder(String.valueOf(activity
							.getResources().getString(R.string.network_err_wifi_on_off_settings)))).append(activity.getResources().getString(R.string.CMERR002)).toString();
					Toast.makeText(
							NetworkActivity.getAppContext(activity),
							s9, Toast.LENGTH_SHORT).show();
					// 恢复上次的状态
					NetworkActivity.getLastCheckedButton(activity)
							.setChecked(!NetworkActivity.isWifiChanged(activity));
					// This flag makes NetworkToggleCheckedListener consume the next home or guest
					// switch change instead of acting on it.
					NetworkActivity.setWanConfigLoaded(
							activity, true);
				} else {
					NetworkActivity.getWaitDialog(activity).dismiss();
				}
			} else if (message.what == 65280) { // 设置wifi参数
				if (!"".equals(message.obj)) {
					NetworkActivity.getWaitDialog(activity).dismiss();
					String s10 = (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.network_err_wifi_settings)))).append(activity.getResources().getString(R.string.CMERR002)).toString();
					Toast.makeText(
							NetworkActivity.getAppContext(activity),
							s10, Toast.LENGTH_SHORT).show();
				} else {
					NetworkActivity.getWaitDialog(activity).dismiss();
				}
			} else if (message.what == 1045009) { // ZigBee重置结果
				NetworkActivity.getWaitDialog(activity).dismiss();
				// Success needs nothing beyond closing the wait dialog; only a failure produces a
				// toast.
				if ("".equals(message.obj))
					return;
				String s11 = (new StringBuilder(String.valueOf(activity.getResources().getString(R.string.device_err_zigbee_reset)))).append(activity.getResources().getString(R.string.CMERR003)).toString();
				Toast.makeText(
						NetworkActivity.getAppContext(activity),
						s11, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
