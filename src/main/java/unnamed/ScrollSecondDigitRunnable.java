package unnamed;

import com.dalnofen.abox.phone.widget.ScrollNumberView;

/**
 * Scrolls the second digit list to the stored second digit.
 */
public class ScrollSecondDigitRunnable implements Runnable {
	final ScrollNumberView view;

	public ScrollSecondDigitRunnable(ScrollNumberView view) {
		this.view = view;
	}

	@Override
	public void run() {
		ScrollNumberView.getSecondList(view).smoothScrollToPosition(Integer.valueOf(view.secondDigit));
	}
}
