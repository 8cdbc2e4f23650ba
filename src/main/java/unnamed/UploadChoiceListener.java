/*
 * Confirm handler for the network dialog. Type 0 opens the local file picker with request code 21,
 * and type 1 starts the photo backup from index 0. Other types do nothing, and the pressed button
 * is never checked.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalnofen.abox.phone.activity.NativeFileActivity;

class UploadChoiceListener implements DialogInterface.OnClickListener {
    final CloudSyncFragment fragment;
    private final int choiceActionType;

    UploadChoiceListener(CloudSyncFragment fragment, int choiceActionType) {
        super();
        this.fragment = fragment;
        this.choiceActionType = choiceActionType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.choiceActionType == 0) {
            Intent intent = new Intent(this.fragment.getActivity(), NativeFileActivity.class);
            this.fragment.startActivityForResult(intent, 21);
        }
        else if(1 == this.choiceActionType) {
            this.fragment.syncPhotoItem(0);
        }
    }
}
