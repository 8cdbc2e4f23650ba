/*
 * Accepts responses and discards them; onResponse does nothing, so a request given this callback
 * produces no message and no screen change.
 */
package unnamed;

import com.dalnofen.abox.phone.activity.TempHumActivity;

public class NullResponseCallback implements ResponseCallback {
    final TempHumActivity activity;

    public NullResponseCallback(TempHumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ServerResponse serverResponse, int what, String response) {

    }
}
