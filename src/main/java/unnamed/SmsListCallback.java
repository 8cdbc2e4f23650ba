/*
 * Receives the server's SMS list, switches to the UI thread, parses each entry of "data", saves
 * the entries through the fragment's SMS loader, and stores the returned id as mLastSMSId. Above
 * SDK 18 it then asks the system to make defaultSmsPackage the default SMS app again. This is
 * needed because CloudClickListener starts a restore only while this app holds that role. Finally
 * it posts what 7 to uiHandler; the shared smsRunning and uploadPending flags are cleared on every
 * exit path.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class SmsListCallback implements ResponseCallback {
    final CloudSyncFragment fragment;

    SmsListCallback(CloudSyncFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final ServerResponse response, int what, final String error) {
        // Replies come on the request thread; the views and the provider are used on the UI thread.
        Activity activity = this.fragment.getActivity();
        // With the fragment detached, only the busy flags are reset, so a later SMS run is not
        // blocked.
        if(activity == null) {
            AppState.smsRunning = false;
            this.fragment.cloudActivity.uploadPending = false;
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handle(response, error);
            }
        });
    }

    void handle(ServerResponse response, String error) {
        // The empty string means success; any other text is treated as a failure.
        if(!"".equals(error)) {
            this.fragment.smsCountText.setText(R.string.cloud_data_fail);
            AppState.smsRunning = false;
            this.fragment.cloudActivity.uploadPending = false;
        }
        else {
            List smsLogs = new ArrayList();
            JSONArray data = response.getJson().optJSONArray("data");
            // A null "data" array saves an empty list and still counts as a completed restore.
            if(data != null) {
                try {
                    // A malformed entry ends the SMS run without saving anything.
                    for(int i = 0; i < data.length(); ++i) {
                        SmsMessage log = new SmsMessage();
                        log.parse(data.getJSONObject(i));
                        smsLogs.add(log);
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                    this.fragment.smsCountText.setText(R.string.cloud_data_fail);
                    AppState.smsRunning = false;
                    this.fragment.cloudActivity.uploadPending = false;
                    return;
                }
            }

            String lastId = this.fragment.smsLoader.saveList(smsLogs);
            FileUtils.savePref(this.fragment.rootView.getContext(), "mLastSMSId", lastId);
            // Hand the default SMS role back to the previous app once the restore is done
            if(AppState.sdkVersion > 18 && this.fragment.getDefaultSmsApp().equals(this.fragment.getActivity().getPackageName())) {
                // The "package" extra names the app to become default, here the one held in
                // defaultSmsPackage.
                Intent intent = new Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT");
                intent.putExtra("package", this.fragment.defaultSmsPackage);
                this.fragment.startActivity(intent);
            }

            Message msg = new Message();
            msg.what = 7;
            msg.setData(new Bundle());
            this.fragment.uiHandler.sendMessage(msg);
            AppState.smsRunning = false;
            this.fragment.cloudActivity.uploadPending = false;
        }
    }
}
