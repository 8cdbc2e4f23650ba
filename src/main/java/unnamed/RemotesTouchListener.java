/*
 * Touch handler that closes the study view on a horizontal swipe. It compares the X position at
 * finger down with the X at finger up. Past 20 pixels it plays the hide animation, restores the
 * title and flips the learning flag.
 */
package unnamed;

import android.view.View;

import com.dalnofen.abox.phone.activity.RemotesActivity;

/** 学习View滑动监听*/
public class RemotesTouchListener implements View.OnTouchListener {
	public RemotesTouchListener(RemotesActivity act0) {
		activity = act0;
	}

	@Override
	public boolean onTouch(View v, android.view.MotionEvent event) {
		switch (event.getAction()) {
		// Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions fall through.
		case 0:
			RemotesActivity.setDownX(activity, event.getX());
			break;
		case 1:
			RemotesActivity.setDownY(activity, event.getX());

			// Example: down at x=100 and up at x=130 gives 30 > 20, so the view hides; up at x=110
			// gives 10 and nothing happens.
			if (Math.abs(RemotesActivity.getDownY(activity) - RemotesActivity.getDownX(activity)) > 20) {
				RemotesActivity.getStudyLayout(activity).clearAnimation();
				RemotesActivity.getStudyLayout(activity).startAnimation(
						RemotesActivity.getHideAnimation(activity));
				RemotesActivity.getTitleView(activity).setText(RemotesActivity.getTitleBackup(activity));
				RemotesActivity
						.setLearning(activity, !RemotesActivity.isLearning(activity));
				if (RemotesActivity.studyStateOf(activity) == 3 && !RemotesActivity.studyDoneOf(activity)) {
					RemotesActivity.getMatchHelper(activity).restartLearning();
				}
			}
			break;
		}
		 
		// Returning true for every event keeps the gesture on this view, so ACTION_UP is
		// delivered.
		return true;
	}

	final RemotesActivity activity;
}
