/*
 * Receives the server's call-log list and moves to the UI thread. There it parses each entry of
 * the "data" array and writes the entries through the fragment's call-log loader. The returned id
 * is stored as mLastCallId and a message with what 6 goes to uiHandler. The shared callLogRunning
 * and downloadPending flags are cleared on every exit path, so a new call-log run can start
 * afterwards.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class CallLogListCallback implements ResponseCallback {
    final CloudSyncFragment fragment;

    CallLogListCallback(CloudSyncFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResponse(final ServerResponse response, int what, final String error) {
        // Replies come on the request thread; the views and the provider are used on the UI thread.
        Activity activity = this.fragment.getActivity();
        // With the fragment detached there is no view to update, so only the busy flags are reset;
        // otherwise the run would stay marked as running.
        if(activity == null) {
            AppState.callLogRunning = false;
            this.fragment.cloudActivity.downloadPending = false;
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
        // The empty string means success; any other error text counts as failure.
        if(!"".equals(error)) {
            this.fragment.ruleCountText.setText(R.string.cloud_data_fail);
            AppState.callLogRunning = false;
            this.fragment.cloudActivity.downloadPending = false;
        }
        else {
            List callLogs = new ArrayList();
            JSONArray data = response.getJson().optJSONArray("data");
            // A missing "data" array is not treated as an error: an empty list is written and the
            // run completes normally.
            if(data != null) {
                try {
                    // An entry that fails to parse ends the call-log run without saving anything.
                    for(int i = 0; i < data.length(); ++i) {
                        CallLogEntry log = new CallLogEntry();
                        log.parse(data.getJSONObject(i));
                        callLogs.add(log);
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                    this.fragment.ruleCountText.setText(R.string.cloud_data_fail);
                    AppState.callLogRunning = false;
                    this.fragment.cloudActivity.downloadPending = false;
                    return;
                }
            }

            // writeCallLogs returns the id saved under mLastCallId, the same key CloudSyncHandler
            // writes when a call-log backup batch fails.
            String callId = this.fragment.callLogLoader.writeCallLogs(callLogs);
            FileUtils.savePref(this.fragment.rootView.getContext(), "mLastCallId", callId);

            Message msg = new Message();
            msg.what = 6;
            msg.setData(new Bundle());
            this.fragment.uiHandler.sendMessage(msg);
            AppState.callLogRunning = false;
            this.fragment.cloudActivity.downloadPending = false;
        }
    }
}
