/*
 * OK-button handler of the toggle dialog: it sends the toggle for the stored scene ID, with the
 * status the scene had when the dialog opened, then passes the dialog to DialogUtils.showDialog.
 */
package unnamed;

import android.content.DialogInterface;

class SceneStartConfirmListener implements android.content.DialogInterface.OnClickListener {
    final SceneMainFragment fragment;
    private final String sceneId;
    private final String sceneStatus;

    SceneStartConfirmListener(SceneMainFragment scenemainfragment, String s, String s1) {
        fragment = scenemainfragment;
        sceneId = s;
        sceneStatus = s1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        fragment.sendSceneToggle(sceneId, sceneStatus);
        DialogUtils.showDialog(dialoginterface);
    }
}
