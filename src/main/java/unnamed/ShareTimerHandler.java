package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalnofen.abox.phone.activity.ShareActivity;
import com.dalnofen.abox.phone.amazingbox_phone.R;

import java.util.Calendar;

/**
 * Handler that drives the per-second runtime display on the share screen and receives the
 * statistics result.
 */
public class ShareTimerHandler extends Handler {
    final ShareActivity activity;
    public ShareTimerHandler(final ShareActivity obj) {
        activity = obj;
    }
    
    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);

        if (ShareActivity.getActivity(this.activity) == null
                || ShareActivity.getActivity(this.activity).isFinishing()) {
            return;
        }

        if (msg.what == 63351) {
            // The fields are read in the calendar's time zone, and DAY_OF_YEAR starts at 1. With a
            // UTC calendar, 90061000 ms gives "2天1时1分1秒".
            ShareActivity.getRuntimeCalendar(this.activity).setTimeInMillis(ShareActivity.getRuntimeMillis(this.activity));
            int days;
            if (ShareActivity.isNoRunTime(this.activity)) {
                days = 0;
            } else {
                days = ShareActivity.getRuntimeCalendar(this.activity).get(Calendar.DAY_OF_YEAR);
            }
            
            // These fields are not zero-padded, so 1 h 5 min 9 s becomes "1:5:9".
            final String hour = ShareActivity.getRuntimeCalendar(this.activity).get(Calendar.HOUR_OF_DAY)
                    + ":";
            final String min = ShareActivity.getRuntimeCalendar(this.activity).get(Calendar.MINUTE)
                    + ":";
            final String sec = ShareActivity.getRuntimeCalendar(this.activity).get(Calendar.SECOND)
                    + "";

            final String val = days
                    + "天"
                    + ShareActivity.getRuntimeCalendar(this.activity).get(Calendar.HOUR_OF_DAY)
                    + "时"
                    + ShareActivity.getRuntimeCalendar(this.activity).get(Calendar.MINUTE) + "分"
                    + ShareActivity.getRuntimeCalendar(this.activity).get(Calendar.SECOND) + "秒";
            ShareActivity.setTabReplacement(this.activity, val);

            ShareActivity.getRuntimeView(this.activity).setTopTip(days + "" + "天");
            ShareActivity.getRuntimeView(this.activity).setTip(
                    this.activity.getResources().getString(
                            R.string.share_run));
            ShareActivity.getRuntimeView(this.activity).setSuffix(null);
            ShareActivity.setSuffixedInfo(this.activity, ShareActivity.getRuntimeView(this.activity), hour + min
                    + sec, "");
            ShareActivity.getRuntimeView(this.activity).setTextColor(this.activity.getResources()
                    .getString(R.color.share_sys_status_bg));
            ShareActivity.getRuntimeView(this.activity).setBallImg(
                    R.drawable.ball01_g_a);
            
            // advance the displayed runtime by one second per tick
            ShareActivity.getRuntimeCalendar(this.activity).setTimeInMillis(ShareActivity.getRuntimeMillis(this.activity) + 1000);
            // Only the millis carry over to the next tick, because each tick first resets the
            // calendar from them.
            ShareActivity.setRuntimeMillis(this.activity, ShareActivity.getRuntimeMillis(this.activity) + 1000);
        } else if (msg.what == 63352) {
            ShareActivity.getLoadingDialog(this.activity).dismiss();

            // An empty result means success and refreshes the data. Any other result shows a fixed
            // failure toast.
            if (!"".equals(msg.obj)) {
                Toast.makeText(this.activity,
                        "分析分享数据取得失败", Toast.LENGTH_LONG).show();
            } else {
                ShareActivity.refreshShareData(this.activity);
            }
        }
    }
}
