/*
 * Opens a confirmation dialog for deleting a row's task, with a checkbox whose state goes into the
 * adapter's shared deleteFiles flag. OK hands the row's holder to DeleteConfirmListener, which
 * reads that flag, and cancel does nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class DeleteClickListener implements View.OnClickListener {

    final DownloadAdapter adapter;
    private final DownloadViewHolder holder;

    DeleteClickListener(DownloadAdapter adapter, DownloadViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(adapter.context);

        // Back presses and outside taps cannot close the dialog, so it ends only through one of
        // its two buttons.
        alertDialogBuilder.setCancelable(false);
        CheckBox checkBox = new CheckBox(adapter.context);
        checkBox.setText("同时删除下载文件");
        // The listener is attached before the box is unchecked, so only a later tick by the user
        // changes the flag.
        checkBox.setOnCheckedChangeListener(new DeleteFilesCheckListener(this));
        checkBox.setChecked(false);
        // an unticked box fires no change: the flag of an earlier dialog is cleared here
        adapter.deleteFiles = false;
        alertDialogBuilder.setView(checkBox);
        alertDialogBuilder.setTitle("删除任务");
        alertDialogBuilder.setMessage("确定删除选中任务吗？");
        alertDialogBuilder.setPositiveButton(R.string.BtnOK, new DeleteConfirmListener(this, holder));
        alertDialogBuilder.setNegativeButton("取消", new CancelDeleteListener(this));

        alertDialogBuilder.create().show();
    }
}
