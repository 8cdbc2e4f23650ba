/*
 * Builds, off the UI thread, the parameter list for one update request and passes it to
 * AboxApi.removeFiles with a callback that routes the reply to the activity's handler. The list
 * order is fixed: "false", the ieee intent extra, "1", a one-entry list of property maps, then the
 * type_id extra. A missing extra adds null in its place.
 */
package unnamed;

import com.dalnofen.abox.phone.activity.DoorMagneticActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoorMagneticUpdateThread extends Thread {
	
	final DoorMagneticActivity activity;
	
	public DoorMagneticUpdateThread(final DoorMagneticActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		ArrayList<Object> params = new ArrayList<Object>();
		params.add("false");
		params.add(activity.getIntent().getStringExtra("ieee"));
		params.add("1");
		List<Map<String, String>> inffs1 = new ArrayList<Map<String, String>>();
		Map<String, String> inff1 = new HashMap<String, String>();
		inff1.put("order", "1");
		inff1.put("ptype", "1");
		// pvalue is "1" when the alarm toggle is checked and "0" otherwise; order and ptype are
		// both fixed at "1".
		if (DoorMagneticActivity.getAlarmToggle(activity).isChecked()) {
			inff1.put("pvalue", "1");
		} else {
			inff1.put("pvalue", "0");
		}

		inffs1.add(inff1);
		params.add(inffs1);
		params.add(activity.getIntent().getStringExtra("type_id"));
		AboxApi.removeFiles(params, new DoorMagneticUpdateCallback(this));
	}

}
