/*
 * Shows the outcome of task requests posted by the result callbacks, but only while the activity
 * is running and the fragment is attached. Each of the three handled codes has its own failure
 * toast for the plain text "error". Any other non-empty text is shown in an error alert, and an
 * empty text shows nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class DownloadHandler extends Handler {

    final DownloadAdapter adapter;

    DownloadHandler(DownloadAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Messages are dropped once the activity is finishing or the fragment is detached, so no
        // toast or alert goes onto a screen that is going away.
        if (adapter.activity != null && !adapter.activity.isFinishing()) {
            if(adapter.fragment != null && adapter.fragment.isAdded()){
                // Codes other than these three are ignored.
                if (message.what == 65397) {
                    if (!"".equals(message.obj)) {
                        if(message.obj.equals("error")){
                            Toast.makeText(adapter.context, "暂停任务失败", Toast.LENGTH_LONG).show();
                        }else {DialogUtils.showAlert(R.string.error, message.obj.toString(), adapter.activity);}
                    }
                } else if (message.what == 65398) {
                    if (!"".equals(message.obj)) {
                        if(message.obj.equals("error")){
                            Toast.makeText(adapter.context, "开始任务失败", Toast.LENGTH_LONG).show();
                        }else {DialogUtils.showAlert(R.string.error, message.obj.toString(), adapter.activity);}
                    }
                } else if (message.what == 65399) {
                    if (!"".equals(message.obj)) {
                        if(message.obj.equals("error")){
                            Toast.makeText(adapter.context, "删除任务失败", Toast.LENGTH_LONG).show();
                        }else {DialogUtils.showAlert(R.string.error, message.obj.toString(), adapter.activity);}
                    }
                }
            }
        }
    }
}
