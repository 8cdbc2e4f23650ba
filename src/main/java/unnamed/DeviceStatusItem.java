/*
 * Holder for one status row's title and value; an empty value marks a row that is still loading.
 */
package unnamed;

class DeviceStatusItem {
	final DeviceStatusFragment owner;
	String title;
	String value;
	
	public DeviceStatusItem(DeviceStatusFragment o, String t, String v)
	{
		this.owner = o;
		title = t;
		value = v;
	};

}
