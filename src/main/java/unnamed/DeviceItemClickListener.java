/*
 * Opens a detail screen for a tapped device row. The row's terminal type string picks one of four
 * activities, and the row's identity and status travel as intent extras. Any other type value does
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dalnofen.abox.phone.activity.DoorMagneticActivity;
import com.dalnofen.abox.phone.activity.SmokeEyeActivity;
import com.dalnofen.abox.phone.activity.SockActivity;
import com.dalnofen.abox.phone.activity.TempHumActivity;
import com.dalnofen.abox.phone.widget.InfraredListItem;

class DeviceItemClickListener implements View.OnClickListener {
	final MainMenuFragment owner;
	
	DeviceItemClickListener(MainMenuFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {

		// The cast assumes this listener is only attached to InfraredListItem views. Any other
		// view type throws ClassCastException, and a row with no Zigbee data fails on the next
		// line.
		InfraredListItem infraredListItem = (InfraredListItem) v;
		// The type string is re-read in every branch test. "1" through "4" each map to one
		// activity, and any other value, such as "5", falls through with no navigation.
		if (infraredListItem.getZigbeeData().getTerminalDefineName().equals("1") ) {
			Intent intent = new Intent(owner.getActivity(), TempHumActivity.class);
			// These extra keys form the contract with the target activities. "type_id" repeats the
			// same string that chose this branch, so a screen can reuse it. "out_of_date" comes
			// from the row itself, not the Zigbee record.
			intent.putExtra("id", infraredListItem.getInfraredId());
			intent.putExtra("type_id", infraredListItem.getZigbeeData().getTerminalDefineName());
			intent.putExtra("name", infraredListItem.getZigbeeData().getDisplayName());
			intent.putExtra("type_name", infraredListItem.getZigbeeData().getDescription());
			intent.putExtra("ieee", infraredListItem.getZigbeeData().getIeeeAddr());
			intent.putExtra("out_of_date", infraredListItem.getOutOfDate());
			// Starting through the fragment, not the activity, keeps the launch tied to the
			// fragment that owns this listener.
			owner.startActivity(intent);
		} else if (infraredListItem.getZigbeeData().getTerminalDefineName().equals("2") ) {
			// Types "2", "3" and "4" send the same extras as type "1", plus "last_up_date" taken
			// from the device's update time.
			Intent intent = new Intent(owner.getActivity(), DoorMagneticActivity.class);
			intent.putExtra("id", infraredListItem.getInfraredId());
			intent.putExtra("type_id", infraredListItem.getZigbeeData().getTerminalDefineName());
			intent.putExtra("name", infraredListItem.getZigbeeData().getDisplayName());
			intent.putExtra("type_name", infraredListItem.getZigbeeData().getDescription());
			intent.putExtra("ieee", infraredListItem.getZigbeeData().getIeeeAddr());
			intent.putExtra("out_of_date", infraredListItem.getOutOfDate());
			intent.putExtra("last_up_date", infraredListItem.getZigbeeData().getUpdateDatetime());
			owner.startActivity(intent);
		} else if (infraredListItem.getZigbeeData().getTerminalDefineName().equals("3") ) {
			Intent intent = new Intent(owner.getActivity(), SmokeEyeActivity.class);
			intent.putExtra("id", infraredListItem.getInfraredId());
			intent.putExtra("type_id", infraredListItem.getZigbeeData().getTerminalDefineName());
			intent.putExtra("name", infraredListItem.getZigbeeData().getDisplayName());
			intent.putExtra("type_name", infraredListItem.getZigbeeData().getDescription());
			intent.putExtra("ieee", infraredListItem.getZigbeeData().getIeeeAddr());
			intent.putExtra("out_of_date", infraredListItem.getOutOfDate());
			intent.putExtra("last_up_date", infraredListItem.getZigbeeData().getUpdateDatetime());
			owner.startActivity(intent);
		} else if ((infraredListItem.getZigbeeData().getTerminalDefineName().equals("4"))) {
			Intent intent = new Intent(owner.getActivity(), SockActivity.class);
			intent.putExtra("id", infraredListItem.getInfraredId());
			intent.putExtra("type_id", infraredListItem.getZigbeeData().getTerminalDefineName());
			intent.putExtra("name", infraredListItem.getZigbeeData().getDisplayName());
			intent.putExtra("type_name", infraredListItem.getZigbeeData().getDescription());
			intent.putExtra("ieee", infraredListItem.getZigbeeData().getIeeeAddr());
			intent.putExtra("out_of_date", infraredListItem.getOutOfDate());
			intent.putExtra("last_up_date", infraredListItem.getZigbeeData().getUpdateDatetime());
			owner.startActivity(intent);
		} 
	
	}
}
