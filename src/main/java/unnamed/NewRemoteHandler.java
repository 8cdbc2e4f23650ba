/*
 * Handles the reply to the create-remote request sent by NewRemotePage. It acts only while the
 * activity exists, is not finishing and is in study state 0, which NewRemotePage.attachTo sets. A
 * non-empty result is a failure, reported as a toast for "error" or as a dialog with the text
 * otherwise. An empty result hides the keyboard and moves the container to the learn tab.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class NewRemoteHandler extends Handler {
    final NewRemotePage page;

    NewRemoteHandler(NewRemotePage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (page.activity != null && !page.activity.isFinishing()) {
            int state = page.activity.getStudyState();
            if (state == 0) {
                // remote created
                if (msg.what == 267461777) {
                    // An empty string means success. Any other text is a failure and stops here,
                    // leaving the name page in place.
                    if (!"".equals(msg.obj)) {
                        if (msg.obj.equals("error")) {
                            // The toast text is the create-failure string followed by the CMERR003
                            // string.
                            String error = new StringBuilder(
                                    String.valueOf(page.activity
                                            .getResources().getString(
                                                    R.string.error_remotes_new_remote)))
                                    .append(page.activity.getResources()
                                            .getString(
                                                    R.string.CMERR003))
                                    .toString();
                            DialogUtils2.showToast(page.context, error);
                        } else {
                            DialogUtils2.showErrorDialog(page.context,
                                    msg.obj.toString());
                        }
                        return;
                    }

                    // Hides the soft keyboard opened for the name field before the page is
                    // replaced.
                    InputMethodManager inputManager = 
                            (InputMethodManager)page.activity.getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    
                    inputManager.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // Fetches the cached learn tab, creating it with this page's context and
                    // activity if needed.
                    LearnTab tab = LearnTab.getInstance(page.context, page.activity);
                    // The activity takes its infrared id from AppState.addedRemoteId before
                    // the learn tab replaces this page in the same container.
                    page.activity.setInfraredId(AppState.addedRemoteId);
                    // Shows the tab in the same container that NewRemotePage.attachTo recorded.
                    tab.show(page.container);
                }
            }
        }
    }
}
