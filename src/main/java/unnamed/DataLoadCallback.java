package unnamed;

import com.dalnofen.abox.phone.activity.TempHumActivity;

public class DataLoadCallback implements ResponseCallback {
    final TempHumActivity activity;

    public DataLoadCallback(TempHumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ServerResponse serverResponse, int what, String response) {
        // Only an empty response hands the loaded method groups to the screen; any other text
        // changes nothing.
        if ("".equals(response)) {
            TempHumActivity.setPropertyGroups(activity, AppState.deviceActions.getActions());
        }
    }
}
