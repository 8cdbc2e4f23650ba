package unnamed;

import com.dalnofen.abox.phone.widget.ScrollNumberView;

/**
 * Scrolls the first digit list to the stored first digit.
 */
public class ScrollFirstDigitRunnable implements Runnable {
	final ScrollNumberView view;

	public ScrollFirstDigitRunnable(ScrollNumberView view) {
		this.view = view;
	}

	@Override
	public void run() {
		ScrollNumberView.getFirstList(view).smoothScrollToPosition(Integer.valueOf(view.firstDigit));
	}
}
