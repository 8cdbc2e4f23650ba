/*
 * Header view for pull-to-refresh lists that inflates its layout into itself and switches between
 * three looks: pull, release and refreshing. The caller drives it by calling showPullState,
 * showReleaseState, showRefreshingState and restorePullState as the gesture changes. The release
 * and restore calls flip the arrow with two 150 ms rotations that keep their end angle, so each
 * one starts from where the other left the arrow.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnofen.abox.phone.amazingbox_phone.R;

public class PullToRefreshHeader extends FrameLayout {
	private String releaseLabel;
	private String pullLabel;
	private String refreshingLabel;

	private final TextView labelText;
	private final ImageView arrowImage;
	private final ProgressBar progressBar;
	private final Animation flipUpAnimation;
	private final Animation flipDownAnimation;

	public PullToRefreshHeader(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
		super(context);
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);

		labelText = (TextView) header.findViewById(R.id.pull_to_refresh_text);

		arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);

		progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);

		final LinearInterpolator interp = new LinearInterpolator();
		// Turns the arrow about its own centre (0.5 of its width and height) from 0 to -180
		// degrees; setFillAfter keeps it there once the animation ends.
		flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
				0.5f);
		flipUpAnimation.setInterpolator(interp);
		flipUpAnimation.setDuration(150);
		flipUpAnimation.setFillAfter(true);

		// The reverse turn, from -180 back to 0, used by restorePullState.
		flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
				0.5f);
		flipDownAnimation.setInterpolator(interp);
		flipDownAnimation.setDuration(150);
		flipDownAnimation.setFillAfter(true);

		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;

		// mode 2 pulls up, every other mode pulls down
		switch (mode) {
			case 2:
				arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
				break;
			default:
				arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
				break;
		}
	}

	public void showPullState() {
		labelText.setText(pullLabel);
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public void showReleaseState() {
		labelText.setText(releaseLabel);
		// Clearing first stops any half-run flip before the new one starts.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipUpAnimation);
	}

	/**
	 * The arrow is hidden and the spinner shown; only showPullState brings the arrow back and
	 * hides the spinner again.
	 */
	public void showRefreshingState() {
		labelText.setText(refreshingLabel);
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void restorePullState() {
		labelText.setText(pullLabel);
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipDownAnimation);
	}

	/**
	 * The label setters only store text; it appears on the next state call.
	 */
	public void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
	}

	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	public void setTextColor(int color) {
		labelText.setTextColor(color);
	}
}
