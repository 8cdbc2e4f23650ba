/*
 * Advances the fragment's transfer queues and backup jobs from result messages, and drops them
 * once the fragment is gone. Download and upload codes advance a position counter, start the next
 * item, and mark the finished item "1" (empty obj) or "2" (any other text). SMS and call logs step
 * through their lists in batches of 50, photos one item at a time, and contacts finish in a single
 * step. On failure a job stores its resume index and a matching preference so the next backup
 * continues there. On completion it posts a done code to uiHandler and clears the shared running
 * and pending flags.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class CloudSyncHandler extends Handler {
    final CloudSyncFragment fragment;

    CloudSyncHandler(CloudSyncFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages arriving after the fragment has detached or the activity is finishing are
        // ignored, since every branch touches views or fragment state.
        if(this.fragment.getActivity() != null && (!this.fragment.getActivity().isFinishing()) && (this.fragment.isAdded())) {
            if(msg.what == 16716355) {
                // The position is advanced before the next download starts, so position - 1 below
                // names the item this message reports on.
                ++this.fragment.downloadPosition;
                if(this.fragment.downloadPosition < this.fragment.downloadItems.size()) {
                    this.fragment.startDownload(this.fragment.downloadPosition);
                }
                else if(this.fragment.downloadInProgress) {
                    this.fragment.removeTask(this.fragment.downloadRefreshTask);
                    this.fragment.downloadInProgress = false;
                }

                // An "interrupt" result leaves the row unmarked. For example, at position 0 a
                // success makes the position 1 and marks item 0 as "1".
                if(1 <= this.fragment.downloadPosition && !"interrupt".equals(msg.obj)) {
                    if("".equals(msg.obj)) {
                        AppState.getTextHolder(this.fragment.downloadPosition - 1).setFourthValue("1");
                        this.fragment.downloadItems.get(this.fragment.downloadPosition - 1).put("finish", "1");
                        this.fragment.downloadAdapter.notifyDataSetChanged();
                    }
                    else {
                        AppState.getTextHolder(this.fragment.downloadPosition - 1).setFourthValue("2");
                        this.fragment.downloadItems.get(this.fragment.downloadPosition - 1).put("finish", "2");
                        this.fragment.downloadAdapter.notifyDataSetChanged();
                    }
                }
            }
            else if(msg.what == 16716356) {
                // The temporary copy of the uploaded file is deleted on every result, whether it
                // succeeded or failed.
                FileUtils.deleteFile(FileUtils.getTempPath(this.fragment.uploadFileName));
                ++this.fragment.uploadPosition;
                if(this.fragment.uploadPosition < this.fragment.uploadItems.size()) {
                    this.fragment.startUpload(this.fragment.uploadPosition);
                }
                else if(this.fragment.uploadInProgress) {
                    this.fragment.removeTask(this.fragment.uploadRefreshTask);
                    // At the end of a pass this reports how many items were added since the last
                    // report, because lastTab holds the list size at that report. For example, 3
                    // before and 8 now sends "5" and sets lastTab to 8. The reply comes back
                    // through HandlerResultForwarder.
                    MessageTasks.uploadFile(new HandlerResultForwarder(this), new StringBuilder().append(this
                            .fragment.uploadItems.size() - this.fragment.lastTab).toString());
                    this.fragment.lastTab = this.fragment.uploadItems.size();
                    this.fragment.uploadInProgress = false;
                }

                if(1 <= this.fragment.uploadPosition && !"interrupt".equals(msg.obj)) {
                    if("".equals(msg.obj)) {
                        AppState.getTextBean(this.fragment.uploadPosition - 1).setFourthValue("1");
                        this.fragment.uploadItems.get(this.fragment.uploadPosition - 1).put("finish", "1");
                        this.fragment.uploadAdapter.notifyDataSetChanged();
                    }
                    else {
                        AppState.getTextBean(this.fragment.uploadPosition - 1).setFourthValue("2");
                        this.fragment.uploadItems.get(this.fragment.uploadPosition - 1).put("finish", "2");
                        this.fragment.uploadAdapter.notifyDataSetChanged();
                    }

                }
            }
            else {
                if(msg.what == 16716357) {
                    // On failure arg1 is the start index of the failing batch. It becomes the
                    // resume index, and that message's id is saved as mLastSMSId.
                    if(!"".equals(msg.obj)) {
                        this.fragment.smsCountText.setText(R.string.cloud_data_fail);
                        AppState.smsRunning = false;
                        this.fragment.cloudActivity.uploadPending = false;
                        this.fragment.pendingDownloadCount = msg.arg1;
                        FileUtils.savePref(this.fragment.rootView.getContext(), "mLastSMSId", this.fragment.smsList.get(msg.arg1)
                                .getId());
                        return;
                    }

                    // Another batch follows only if items remain past this one. For example, with
                    // 120 messages and arg1 50: 100 < 120, so the batch at 100 starts, the label
                    // shows "100/120" and the ring shows about 83.3.
                    if(msg.arg1 + 50 < this.fragment.smsList.size()) {
                        this.fragment.syncSmsBatch(msg.arg1 + 50);
                        double percent = (((double)(msg.arg1 + 50))) * 100 / (((double)this.fragment.smsList.size()));
                        this.fragment.smsCountText.setText(new StringBuilder().append(msg.arg1 + 50).append("/")
                                .append(this.fragment.smsList.size()).toString());
                        this.fragment.smsRing.setProgress(String.valueOf(percent));
                        return;
                    }

                    Message doneMsg = new Message();
                    doneMsg.what = 3;
                    doneMsg.setData(new Bundle());
                    this.fragment.uiHandler.sendMessage(doneMsg);
                    AppState.smsRunning = false;
                    this.fragment.cloudActivity.uploadPending = false;
                    // Setting the index to the list size marks everything as sent, so the backup
                    // button reports no data until the list grows.
                    this.fragment.pendingDownloadCount = this.fragment.smsList.size();
                    return;
                }

                if(msg.what == 16716358) {
                    if(!"".equals(msg.obj)) {
                        this.fragment.ruleCountText.setText(R.string.cloud_data_fail);
                        AppState.callLogRunning = false;
                        this.fragment.cloudActivity.downloadPending = false;
                        this.fragment.failedCount = msg.arg1;
                        FileUtils.savePref(this.fragment.rootView.getContext(), "mLastCallId", this.fragment.callLogList.get(msg.arg1)
                                .getId());
                        return;
                    }

                    // This uses the same batch rule as SMS, but the progress is shown before the
                    // next batch is requested.
                    if(msg.arg1 + 50 < this.fragment.callLogList.size()) {
                        double percent = (((double)(msg.arg1 + 50))) * 100 / (((double)this.fragment.callLogList.size()));
                        this.fragment.ruleCountText.setText(new StringBuilder().append(msg.arg1 + 50).append("/")
                                .append(this.fragment.callLogList.size()).toString());
                        this.fragment.contactRuleRing.setProgress(String.valueOf(percent));
                        this.fragment.syncCallLogBatch(msg.arg1 + 50);
                        return;
                    }

                    Message doneMsg = new Message();
                    doneMsg.what = 2;
                    doneMsg.setData(new Bundle());
                    this.fragment.uiHandler.sendMessage(doneMsg);
                    AppState.callLogRunning = false;
                    this.fragment.cloudActivity.downloadPending = false;
                    this.fragment.failedCount = this.fragment.callLogList.size();
                    return;
                }

                if(msg.what == 16716359) {
                    // "error0" and any other non-empty result both report failure and clear the
                    // contact flags; contacts keep no resume index.
                    if("error0".equals(msg.obj)) {
                        this.fragment.contactCountText.setText(R.string.cloud_data_fail);
                        AppState.contactRunning = false;
                        this.fragment.cloudActivity.backupPending = false;
                        return;
                    }

                    if(!"".equals(msg.obj)) {
                        this.fragment.contactCountText.setText(R.string.cloud_data_fail);
                        AppState.contactRunning = false;
                        this.fragment.cloudActivity.backupPending = false;
                        return;
                    }

                    Message doneMsg = new Message();
                    doneMsg.what = 1;
                    doneMsg.setData(new Bundle());
                    this.fragment.uiHandler.sendMessage(doneMsg);
                    AppState.contactRunning = false;
                    this.fragment.cloudActivity.backupPending = false;
                    return;
                }

                if(msg.what == 16716360) {
                    if(!"".equals(msg.obj)) {
                        this.fragment.albumCountText.setText(R.string.cloud_data_fail);
                        AppState.photoRunning = false;
                        this.fragment.cloudActivity.syncPending = false;
                        // arg1 is the failed photo's index, and resuming steps back one. With arg1
                        // 0 both the index and the saved timestamp become 0. With arg1 7,
                        // retryCount becomes 6 and photo 6's timestamp is saved.
                        if(msg.arg1 == 0) {
                            this.fragment.retryCount = 0;
                            FileUtils.savePref(this.fragment.rootView.getContext(), "mLastPhotoId", "0");
                            return;
                        }

                        this.fragment.retryCount = msg.arg1 - 1;
                        FileUtils.savePref(this.fragment.rootView.getContext(), "mLastPhotoId", String
                                .valueOf(this.fragment.photoList.get(this.fragment.retryCount).getTimestamp()));
                        return;
                    }

                    // Photos are sent one per request; the next index is arg1 + 1 until the last
                    // index, size - 1, has been sent.
                    if(msg.arg1 < this.fragment.photoList.size() - 1) {
                        this.fragment.syncPhotoItem(msg.arg1 + 1);
                        double percent = (((double)(msg.arg1 + 1))) * 100 / (((double)this.fragment.photoList.size()));
                        this.fragment.albumCountText.setText(new StringBuilder().append(msg.arg1 + 1).append("/").append(this.fragment
                                .photoList.size()).toString());
                        this.fragment.albumRing.setProgress(String.valueOf(percent));
                        return;
                    }

                    Message doneMsg = new Message();
                    doneMsg.what = 4;
                    doneMsg.setData(new Bundle());
                    this.fragment.uiHandler.sendMessage(doneMsg);
                    AppState.photoRunning = false;
                    this.fragment.cloudActivity.syncPending = false;
                    this.fragment.retryCount = this.fragment.photoList.size();
                    return;
                }

                // This code only clears firstUploadPass. After that, TransferDeleteClickListener
                // aborts an in-flight upload directly instead of setting the cancel flag.
                if(msg.what == 267461697) {
                    this.fragment.firstUploadPass = false;
                }
            }
        }
    }
}
