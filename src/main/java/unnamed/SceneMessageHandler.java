/*
 * Handles the server replies that the response callbacks post to the handler's thread. An
 * empty-string obj means success, and any other obj is treated as an error. A load reply hides the
 * loading state and, on success, refreshes all three pages with an empty filter. A toggle reply
 * reloads the list on success, which keeps the loading state shown until the load reply arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class SceneMessageHandler extends Handler {
    final SceneMainFragment fragment;

    SceneMessageHandler(SceneMainFragment scenemainfragment) {
        fragment = scenemainfragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Replies that arrive after the fragment has left its activity are dropped.
        if (fragment.activity == null || fragment.activity.isFinishing() || !fragment.isAdded()) {
            return;
        }
        // scene list loaded
        if (message.what == 1044737) {
            fragment.activity.showLoading(false);
            // A null obj also fails this test and is treated as an error.
            if (!"".equals(message.obj)) {
                String s = "SceneFragment" + fragment.getResources().getString(R.string.CMERR001);
                DialogUtils2.showToast(fragment.activity, s);
            } else {
                ((SceneFragmentBase)fragment.fragments.get(0)).refreshWithFilter(0, "");
                ((SceneFragmentBase)fragment.fragments.get(1)).refreshWithFilter(0, "");
                ((SceneFragmentBase)fragment.fragments.get(2)).refreshWithFilter(0, "");
            }
        // scene started or stopped
        } else if (message.what == 1044740) {
            if (!"".equals(message.obj)) {
                fragment.activity.showLoading(false);
                // The exact text "error" gets the CMERR002 toast; any other text is shown in an
                // error dialog.
                if ("error".equals(message.obj)) {
                    String s2 = "SceneFragment" + fragment.getResources().getString(R.string.CMERR002);
                    DialogUtils2.showToast(fragment.activity, s2);
                } else {
                    DialogUtils2.showErrorDialog(fragment.activity, message.obj.toString());
                }
            } else {
                fragment.refreshScenes();
            }
        }
    }
}
