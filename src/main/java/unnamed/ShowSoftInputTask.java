/*
 * Timer task that toggles the soft keyboard through InputMethodManager when run; with show flags 0
 * and HIDE_NOT_ALWAYS it opens a hidden keyboard or closes a showing one.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dalnofen.abox.phone.activity.AccountBindActivity;

import java.util.TimerTask;

public class ShowSoftInputTask extends TimerTask {
	final AccountBindActivity activity;

	public ShowSoftInputTask(AccountBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
