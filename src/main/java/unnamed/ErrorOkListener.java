/*
 * Handles OK on the learn page's error alert: when the page's newRemote flag is clear it redraws
 * the idle learn view, otherwise it switches to the default learn tab.
 */
package unnamed;

import android.content.DialogInterface;

class ErrorOkListener implements DialogInterface.OnClickListener {

    final LearnRemotePage page;

    ErrorOkListener(LearnRemotePage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.showDialog(dialog);
        if (!page.newRemote) {
            page.updateLearnView(false);
        } else {
            page.showDefaultTab();
        }
    }
}
