/*
 * Dispatches clicks on the cloud screen. Tab labels switch tabs, the upload button opens the local
 * file picker, and the "more" icons expand or collapse a section. The backup and recover buttons
 * start the contact, call-log, SMS and photo jobs on the fragment. Call-log, SMS and album buttons
 * refuse to start while the matching AppState running flag is set. Their backups resume from a
 * stored index (failedCount, pendingDownloadCount, retryCount); when that index equals the list
 * size nothing is left to send and a toast is shown instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.NativeFileActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

class CloudClickListener implements View.OnClickListener {
    final CloudSyncFragment fragment;

    CloudClickListener(CloudSyncFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.tv_cloud_download_list:
            case R.id.tv_cloud_upload_list:
            // All three tab labels share one branch; selectTab receives the clicked TextView
            // itself.
            case R.id.tv_cloud_data_syn: {
                this.fragment.selectTab(((TextView)v));
                return;
            }
            case R.id.btn_cloud_upload: {
                // When the cloud is not ready the picker is not opened. Dialog type 0 is shown
                // instead, and its confirm path in UploadChoiceListener opens the same picker with
                // request code 21.
                if(this.fragment.cloudActivity.isCloudReady()) {
                    Intent intent = new Intent(this.fragment.getActivity(), NativeFileActivity.class);
                    this.fragment.startActivityForResult(intent, 21);
                    return;
                }

                this.fragment.showWlanDialog(0);
                return;
            }
            case R.id.iv_cloud_contact_more: {
                // contactSyncing holds whether the contact section is expanded, and it selects the
                // arrow image to show.
                if(this.fragment.contactSyncing) {
                    this.fragment.contactSyncing = false;
                    this.fragment.contactMoreLayout.setVisibility(View.GONE);
                    this.fragment.contactMoreIcon.setImageResource(R.drawable.arrow_4_a);
                    return;
                }

                this.fragment.contactSyncing = true;
                this.fragment.contactMoreLayout.setVisibility(View.VISIBLE);
                this.fragment.contactMoreIcon.setImageResource(R.drawable.arrow_4_b);
                return;
            }
            case R.id.btn_cloud_contact_backup: {
                // Contact backup is guarded only by an empty contact list, with no running-flag
                // check.
                if(this.fragment.contacts.size() == 0) {
                    DialogUtils2.showToast(this.fragment.getActivity(), R.string.no_backUp_data);
                    return;
                }

                // The label and ring are reset before the job starts, so the previous run's result
                // is not left on screen.
                this.fragment.contactCountText.setText(R.string.cloud_syn_backup);
                this.fragment.contactRing.setProgress("0");
                this.fragment.startContactBackup();
                return;
            }
            case R.id.btn_cloud_contact_recover: {
                this.fragment.contactCountText.setText(R.string.cloud_syn_recover);
                this.fragment.contactRing.setProgress("0");
                this.fragment.startContactRecover();
                return;
            }
            // The expanded state of this section is kept in smsSyncing.
            case R.id.iv_cloud_contact_rule_more: {
                if(this.fragment.smsSyncing) {
                    this.fragment.smsSyncing = false;
                    this.fragment.contactRuleMoreLayout.setVisibility(View.GONE);
                    this.fragment.contactRuleMoreIcon.setImageResource(R.drawable.arrow_4_a);
                    return;
                }

                this.fragment.smsSyncing = true;
                this.fragment.contactRuleMoreLayout.setVisibility(View.VISIBLE);
                this.fragment.contactRuleMoreIcon.setImageResource(R.drawable.arrow_4_b);
                return;
            }
            case R.id.btn_cloud_contact_rule_backup: {
                if(AppState.callLogRunning) {
                    DialogUtils2.showToast(this.fragment.getActivity(), R.string.current_syn);
                    return;
                }

                // failedCount is the index the next call-log batch starts from. CloudSyncHandler
                // sets it to the failing batch on error and to the list size on completion. For
                // example, 120 logs fully sent leave failedCount at 120, and this branch shows the
                // no-data toast.
                if(this.fragment.failedCount == this.fragment.callLogList.size()) {
                    DialogUtils2.showToast(this.fragment.getActivity(), R.string.no_backUp_data);
                    return;
                }

                this.fragment.ruleCountText.setText(R.string.cloud_syn_backup);
                this.fragment.contactRuleRing.setProgress("0");
                // Starting from the stored index rather than zero means a failed run continues
                // with the batch that failed.
                this.fragment.syncCallLogBatch(this.fragment.failedCount);
                return;
            }
            case R.id.btn_cloud_contact_rule_recover: {
                if(AppState.callLogRunning) {
                    DialogUtils2.showToast(this.fragment.getActivity(), R.string.current_syn);
                    return;
                }

                this.fragment.ruleCountText.setText(R.string.cloud_syn_recover);
                this.fragment.contactRuleRing.setProgress("0");
                this.fragment.startCallLogSync();
                return;
            }
            // The expanded state of this section is kept in callLogSyncing.
            case R.id.iv_cloud_sms_more: {
                if(this.fragment.callLogSyncing) {
                    this.fragment.callLogSyncing = false;
                    this.fragment.smsMoreLayout.setVisibility(View.GONE);
                    this.fragment.smsMoreIcon.setImageResource(R.drawable.arrow_4_a);
                    return;
                }

                this.fragment.callLogSyncing = true;
                this.fragment.smsMoreLayout.setVisibility(View.VISIBLE);
                this.fragment.smsMoreIcon.setImageResource(R.drawable.arrow_4_b);
                return;
            }
            case R.id.btn_cloud_sms_backup: {
                if(AppState.smsRunning) {
                    DialogUtils2.showToast(this.fragment.getActivity(), R.string.current_syn);
                    return;
                }

                // pendingDownloadCount is the SMS resume index, set by CloudSyncHandler the same
                // way failedCount is for call logs.
                if(this.fragment.pendingDownloadCount == this.fragment.smsList.size()) {
                    DialogUtils2.showToast(this.fragment.getActivity(), R.string.no_backUp_data);
                    return;
                }

                this.fragment.smsCountText.setText(R.string.cloud_syn_backup);
                this.fragment.smsRing.setProgress("0");
                this.fragment.syncSmsBatch(this.fragment.pendingDownloadCount);
                return;
            }
            case R.id.btn_cloud_sms_recover: {
                if(AppState.smsRunning) {
                    DialogUtils2.showToast(this.fragment.getActivity(), R.string.current_syn);
                    return;
                }

                // Above SDK 18, a restore starts only while this app is the default SMS app;
                // otherwise a long toast (duration 1 is Toast.LENGTH_LONG) is shown and nothing
                // starts.
                if((AppState.sdkVersion > 18) && !this.fragment.getDefaultSmsApp().equals(this.fragment.getActivity()
                        .getPackageName())) {
                    Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getResources().getText(
                            R.string.current_default_sms), 1).show();
                    return;
                }

                this.fragment.smsCountText.setText(R.string.cloud_syn_recover);
                this.fragment.smsRing.setProgress("0");
                this.fragment.startSmsRecover();
                return;
            }
            case R.id.iv_cloud_album_more: {
                if(this.fragment.photoSyncing) {
                    this.fragment.photoSyncing = false;
                    this.fragment.albumMoreLayout.setVisibility(View.GONE);
                    this.fragment.albumMoreIcon.setImageResource(R.drawable.arrow_4_a);
                    return;
                }

                this.fragment.photoSyncing = true;
                this.fragment.albumMoreLayout.setVisibility(View.VISIBLE);
                this.fragment.albumMoreIcon.setImageResource(R.drawable.arrow_4_b);
                return;
            }
            case R.id.btn_cloud_album_backup: {
                if(AppState.photoRunning) {
                    DialogUtils2.showToast(this.fragment.getActivity(), R.string.current_syn);
                    return;
                }

                // retryCount is the photo resume index; when it equals the list size, every photo
                // has been sent.
                if(this.fragment.retryCount == this.fragment.photoList.size()) {
                    DialogUtils2.showToast(this.fragment.getActivity(), R.string.no_backUp_data);
                    return;
                }

                this.fragment.albumCountText.setText(R.string.cloud_syn_backup);
                this.fragment.albumRing.setProgress("0");
                // The label and ring are reset even when the cloud is not ready. Dialog type 1's
                // confirm path then restarts from photo 0, not from retryCount.
                if(this.fragment.cloudActivity.isCloudReady()) {
                    this.fragment.syncPhotoItem(this.fragment.retryCount);
                    return;
                }

                this.fragment.showWlanDialog(1);
                return;
            }
        }
    }
}
