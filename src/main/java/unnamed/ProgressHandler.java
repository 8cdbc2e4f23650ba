/*
 * Marks sync rings of a CloudSyncFragment as finished, handling messages on the given Looper.
 * Every message first hides the loading state of the fragment's cloudActivity. The message code
 * then picks one count text to set to the finish string and one ring to set to "100".
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalnofen.abox.phone.amazingbox_phone.R;

class ProgressHandler extends Handler
{
    final CloudSyncFragment activity;

    public ProgressHandler(CloudSyncFragment paramCloudSyncFragment, Looper paramLooper)
    {
        super(paramLooper);
        this.activity= paramCloudSyncFragment;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        // Runs before the code check, so codes outside 1 to 7 still hide the loading state and
        // change nothing else.
        activity.cloudActivity.showLoading(false);

        // Codes 1 and 5 both finish the contact ring, 2 and 6 the rule ring, and 3 and 7 the sms
        // ring. Code 4 finishes the album ring.
        if (paramMessage.what == 1)
        {
            activity.contactCountText.setText(R.string.BtnFinish);
            activity.contactRing.setProgress("100");
        }
        
        else 
        if (paramMessage.what == 2)
        {
            activity.ruleCountText.setText(R.string.BtnFinish);
            activity.contactRuleRing.setProgress("100");
        }
        
        else if (paramMessage.what == 3)
        {
            activity.smsCountText.setText(R.string.BtnFinish);
            activity.smsRing.setProgress("100");
        }
        
        else 
        if (paramMessage.what == 4)
        {
            activity.albumCountText.setText(R.string.BtnFinish);
            activity.albumRing.setProgress("100");
        }
        
        else 
        if (paramMessage.what == 5)
        {
            activity.contactCountText.setText(R.string.BtnFinish);
            activity.contactRing.setProgress("100");
        }
        
        else if (paramMessage.what == 6)
        {
            activity.ruleCountText.setText(R.string.BtnFinish);
            activity.contactRuleRing.setProgress("100");
        }
        
        else if (paramMessage.what == 7)
        {
            activity.smsCountText.setText(R.string.BtnFinish);
            activity.smsRing.setProgress("100");
        }
    }
}
