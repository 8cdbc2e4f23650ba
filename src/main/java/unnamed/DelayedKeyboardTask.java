package unnamed;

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
    ((InputMethodManager)this.owner.getActivity().getSystemService("input_method")).toggleSoftInput(0, 2);
  }
}
