/*
 * Handles the four auto-upload toggles. Each toggle stores its checked state as "1" or "0" in its
 * own preference key. Switching one on also fires the matching backup button through the
 * fragment's click listener, exactly as if the user had pressed it. After any toggle, the global
 * upload flag is recomputed from the fragment and saved.
 */
package unnamed;

import android.view.View;
import android.widget.ToggleButton;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class AutoUploadToggleListener implements View.OnClickListener {
    final CloudSyncFragment fragment;

    AutoUploadToggleListener(CloudSyncFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cast works only when the clicked view is a ToggleButton; any other view throws
        // ClassCastException here.
        boolean status = ((ToggleButton)v).isChecked();
        switch(v.getId()) {
            case R.id.tg_cloud_contact_album: {
                FileUtils.savePref(this.fragment.rootView.getContext(), "mUploadPHOTO", status ? "1" : "0");
                // Only switching on starts a backup; switching off just records "0".
                if(status) {
                    this.fragment.clickListener.onClick(this.fragment.albumBackupBtn);
                }

                break;
            }
            case R.id.tg_cloud_contact_sms: {
                FileUtils.savePref(this.fragment.rootView.getContext(), "mUploadSMS", status ? "1" : "0");
                if(status) {
                    this.fragment.clickListener.onClick(this.fragment.smsBackupBtn);
                }

                break;
            }
            case R.id.tg_cloud_contact_rule: {
                FileUtils.savePref(this.fragment.rootView.getContext(), "mUploadCallLog", status ? "1" : "0");
                if(status) {
                    this.fragment.clickListener.onClick(this.fragment.contactRuleBackupBtn);
                }

                break;
            }
            case R.id.tg_cloud_contact: {
                FileUtils.savePref(this.fragment.rootView.getContext(), "mUploadContact", status ? "1" : "0");
                if(status) {
                    this.fragment.clickListener.onClick(this.fragment.contactBackupBtn);
                }

                break;
            }
        }

        // This runs after every click, even for an id no case matches, so AppState.uploadEnabled
        // always reflects the fragment's combined state and is persisted either way.
        if(this.fragment.allUploadEnabled()) {
            AppState.uploadEnabled = true;
            FileUtils.saveSettings();
        }
        else {
            AppState.uploadEnabled = false;
            FileUtils.saveSettings();
        }
    }
}
