/*
 * Plain holder for one list row's name and info text, read by NetworkListAdapter when it fills a
 * row.
 */
package unnamed;

import com.dalnofen.abox.phone.activity.NetworkActivity;

/** 列表数据封装 */
public class NetworkItem {
	public NetworkItem(NetworkActivity act0, String name, String info) {
		activity = act0;
		this.name = name;
		this.info = info;
	}

	final NetworkActivity activity;
	String name;
	String info;
}
