/*
 * Base fragment whose resumed flag is true from onResume until onDestroyView, and false before the
 * first resume.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class ResumableFragment extends Fragment
{
  protected boolean resumed = false;

  public void onDestroyView()
  {
    this.resumed = false;
    super.onDestroyView();
  }

  public void onResume()
  {
    super.onResume();
    this.resumed = true;
  }
}
