package unnamed;

import android.view.ViewTreeObserver;

import com.dalnofen.abox.phone.widget.SmokeEyeView;

/**
 * Records the dial's size once it is laid out; the dial turns around its centre.
 */
public class SmokeEyeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SmokeEyeView view;

	public SmokeEyeLayoutListener(SmokeEyeView view) {
		this.view = view;
	}

	@Override
	public void onGlobalLayout() {
		if (view.getRotateView() != null && (view.getViewHeight() == 0 || view.getViewWidth() == 0)) {
			view.setViewHeight(view.getRotateView().getHeight());
			view.setViewWidth(view.getRotateView().getWidth());
		}
	}
}
