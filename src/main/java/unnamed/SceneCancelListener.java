/*
 * Negative-button handler of the scene toggle dialog: it ignores the button index, sends no
 * request and only passes the dialog to DialogUtils.showDialog.
 */
package unnamed;

import android.content.DialogInterface;

class SceneCancelListener implements android.content.DialogInterface.OnClickListener {
    final SceneMainFragment fragment;

    SceneCancelListener(SceneMainFragment scenemainfragment) {
        fragment = scenemainfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        DialogUtils.showDialog(dialoginterface);
    }
}
