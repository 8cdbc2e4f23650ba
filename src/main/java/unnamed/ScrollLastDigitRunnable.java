package unnamed;

import com.dalnofen.abox.phone.widget.ScrollNumberView;

/**
 * Scrolls the last digit list to the stored last digit.
 */
public class ScrollLastDigitRunnable implements Runnable {
	final ScrollNumberView view;

	public ScrollLastDigitRunnable(ScrollNumberView view) {
		this.view = view;
	}

	@Override
	public void run() {
		ScrollNumberView.getLastList(view).smoothScrollToPosition(Integer.valueOf(view.lastDigit));
	}
}
