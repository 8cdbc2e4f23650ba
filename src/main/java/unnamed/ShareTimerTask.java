package unnamed;

import android.os.Message;

import com.dalnofen.abox.phone.activity.ShareActivity;

import java.util.TimerTask;

/**
 * Timer tick that posts 63351, so the runtime display updates on the handler's thread.
 */
public class ShareTimerTask extends TimerTask {
    final ShareActivity activity;
    public ShareTimerTask(final ShareActivity obj) {
        activity = obj;
    }
    
    @Override
    public void run() {
        // 需要做的事:发送消息
        final Message message = new Message();
        message.what = 63351;
        ShareActivity.getTimerHandler(this.activity).sendMessage(message);
    }
}
