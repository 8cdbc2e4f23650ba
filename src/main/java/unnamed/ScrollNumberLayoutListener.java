package unnamed;

import android.view.ViewTreeObserver;

import com.dalnofen.abox.phone.widget.ScrollNumberView;

/**
 * After layout, each digit list shows its stored digit.
 */
public class ScrollNumberLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ScrollNumberView view;

	public ScrollNumberLayoutListener(ScrollNumberView view) {
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		// once: setSelection lays the lists out again, which would call this again each frame
		view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		ScrollNumberView.getFirstList(view).setSelection(Integer.valueOf(view.firstDigit));
		ScrollNumberView.getSecondList(view).setSelection(Integer.valueOf(view.secondDigit));
		ScrollNumberView.getLastList(view).setSelection(Integer.valueOf(view.lastDigit));
	}
}
