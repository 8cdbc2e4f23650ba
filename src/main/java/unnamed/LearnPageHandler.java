/*
 * Turns LearnResultCallback messages into UI updates for LearnRemotePage, running on the handler's
 * looper thread. Each message carries a task id in what and a result string in obj: an empty
 * string means success, the literal "error" gets a generic toast, and any other text is shown as
 * the error message. Messages are dropped unless the activity exists, is not finishing and is in
 * study state 3, the state LearnRemotePage.attachTo sets. Replies that arrive after the user has
 * moved to another page therefore change nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class LearnPageHandler extends Handler {
    final LearnRemotePage page;

    LearnPageHandler(LearnRemotePage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Replies that arrive after the activity is gone or finishing are dropped rather than
        // touching its views or dialogs.
        if (page.activity != null && !page.activity.isFinishing()) {
            // NewRemotePage sets state 0 and SelectRemotePage sets 1, so replies meant for this
            // page are ignored once another page is attached.
            if (page.activity.getStudyState() == 3) {
                String name;
                // zigbee property call finished
                if (msg.what == 16716361) {
                    // The wait dialog is closed whatever the result.
                    page.activity.showWaitDialog(false);

                    // Any non-empty result counts as failure; the reply text itself is not shown,
                    // only fixed resource strings.
                    if (!"".equals(msg.obj)) {
                        DialogUtils.showAlertWithResMessage(
                                R.string.error_zigbee_property,
                                R.string.error_zigbee_property_failed,
                                page.activity);
                    }
                } else if (msg.what == 16716368) {
                    // Learn replies are acted on only while the page's learning flag is set;
                    // sendLearnRequest sets it and attachTo clears it.
                    if (page.learning) {
                        if (!"".equals(msg.obj)) {
                            // Stops the blinking started in sendLearnRequest before reporting the
                            // failure.
                            page.lightView.clearAnimation();
                            if ("error".equals(msg.obj)) {
                                // The toast text is the page title followed by the CMERR003
                                // string.
                                name = new StringBuilder(String
                                        .valueOf(page.title))
                                        .append(page.context.getResources()
                                                .getString(R.string.CMERR003))
                                        .toString();
                                DialogUtils2.showToast(page.context, name);
                                if (page.newRemote)
                                    page.showDefaultTab();
                            } else {
                                page.showError(msg.obj.toString());
                            }
                        } else {
                            // Empty result: the learn or test call succeeded. If learnSucceeded is
                            // still set, as attachTo sets it for a new button, the button is saved
                            // under the default name through submitName, and that reply comes back
                            // as the name-saved message.
                            if (page.learnSucceeded)
                                page.submitName("未命名");
                            // From here the button counts as existing: the test button sends a
                            // test request, and ErrorOkListener redraws the view instead of
                            // leaving.
                            page.newRemote = false;
                            // Redraws the idle view. With learnSucceeded still true this shows the
                            // success text; otherwise it shows the name layout.
                            page.updateLearnView(false);
                            page.activity.highlightStudyStep(3);

                            // Setting the exiting flag makes this check fail on later successes
                            // while that flag stays set, so the study overlay opens once here.
                            if ((page.activity.isNewRemote())
                                    && (!page.activity.isExiting())) {
                                page.activity.setStudyVisible(true);
                                page.activity.setExiting(true);
                            }
                        }
                    }
                // button name saved
                } else if (msg.what == 267461780) {
                    page.activity.showWaitDialog(false);
                    // A failed save shows the title plus CMERR003 as a toast and leaves remoteName
                    // unchanged.
                    if (!"".equals(msg.obj)) {
                        name = new StringBuilder(String.valueOf(page.title))
                                .append(page.context.getResources().getString(
                                        R.string.CMERR003)).toString();
                        DialogUtils2.showToast(page.context, name);
                    } else if (!page.learnSucceeded) {
                        page.waitLayout.setVisibility(View.GONE);
                        page.nameLayout.setVisibility(View.VISIBLE);
                        page.lightView.setVisibility(View.INVISIBLE);
                        // The name becomes the page's name only after the server confirms it, by
                        // copying the pendingName that submitName recorded.
                        page.remoteName = page.pendingName;
                        page.nameView.setText(page.pendingName);
                    }
                } else if (msg.what == 267461889) {
                    // Failure results for this id are handled like a failed learn reply. An empty
                    // result does nothing beyond closing the wait dialog.
                    page.activity.showWaitDialog(false);
                    if (!"".equals(msg.obj)) {
                        if ("error".equals(msg.obj)) {
                            name = new StringBuilder(String
                                    .valueOf(page.title))
                                    .append(page.context.getResources()
                                            .getString(R.string.CMERR003))
                                    .toString();
                            DialogUtils2.showToast(page.context, name);
                            if (page.newRemote)
                                page.showDefaultTab();
                        } else {
                            page.showError(msg.obj.toString());
                        }
                    }
                }
            }
        }

    }
}
