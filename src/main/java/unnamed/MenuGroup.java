package unnamed;

import java.util.ArrayList;

/**
 * One group row of the main menu: the devices of one Zigbee type, with its icon and name, the
 * rows it adds when expanded (extraRows) and whether it is expanded.
 */
class MenuGroup {

	final MainMenuFragment owner;
	int iconRes;
	String name;
	ArrayList<ZigbeeDeviceInfo> items;
	int extraRows;
	/** A second count, given as 0 by the menu. */
	int offset;
	boolean expanded;

	MenuGroup(MainMenuFragment owner, int iconRes, String name, ArrayList<ZigbeeDeviceInfo> items,
			int extraRows, int offset, boolean expanded) {
		this.owner = owner;
		this.iconRes = iconRes;
		this.name = name;
		this.items = items;
		this.extraRows = extraRows;
		this.offset = offset;
		this.expanded = expanded;
	}
}
