package unnamed;

import com.dalnofen.abox.phone.activity.TempHumActivity;

public class DataLoadCallback implements ResponseCallback {
    final TempHumActivity activity;

    public DataLoadCallback(TempHumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ServerResponse serverResponse, int what, String response) {
        // Only an empty response copies the global page state's current page; any other text
        // changes nothing.
        if ("".equals(response)) {
            TempHumActivity.setCurrentPage(activity, GlobalState.pageState.getCurrentPage());
        }
    }
}
