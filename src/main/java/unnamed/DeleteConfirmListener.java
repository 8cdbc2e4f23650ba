package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the cancel request for the row's gid and, when the adapter's deleteFiles is set, the removal
 * of the task's file.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteClickListener parent;
    private final DownloadViewHolder holder;

    DeleteConfirmListener(DeleteClickListener parent, DownloadViewHolder holder) {
        this.parent = parent;
        this.holder = holder;

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Uses the same nested list shape as start and pause.
        List list = new ArrayList();
        list.add(this.holder.gid);
        ArrayList gidList = new ArrayList();
        gidList.add(list);
        DownloadOperations.cancelDownloads(gidList, new DeleteResultCallback(this));
        // 同时删除下载文件: the task's file, in the task's folder, goes too
        if (parent.adapter.deleteFiles) {
            List file = new ArrayList();
            file.add(DateUtils.encode(this.holder.path + "/" + this.holder.nameView.getText()));
            ArrayList fileList = new ArrayList();
            fileList.add(file);
            CloudApi.requestRefresh(new DeleteResultCallback(this), fileList);
        }
        // The dialog closes without waiting for the result; errors come back through the handler.
        dialogInterface.dismiss();
    }
}
