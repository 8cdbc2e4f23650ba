/*
 * Timer task that toggles the soft keyboard through the input method service of the fragment's
 * current activity.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class DelayedKeyboardTask extends TimerTask
{
  final CloudFileFragment owner;

  DelayedKeyboardTask(CloudFileFragment fragment)
  {
    this.owner = fragment;
  }

  public void run()
  {
    Context context = this.owner.getActivity();
    // The fragment may have no activity when the timer fires, and then nothing is done.
    if (context == null) {
      return;
    }
    ((InputMethodManager)context.getSystemService("input_method")).toggleSoftInput(0, 2);
  }
}
