/*
 * Resizes one menu row's root layout in 10-pixel steps to animate collapsing or expanding, and
 * doubles as the view holder that MenuListAdapter stores in each row's tag. The adapter fills the
 * view fields and sets `expanded`. run() then shrinks the row down to owner.itemHeight or grows it
 * up to targetHeight, posting a layout request to the row after each step.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

final class ExpandAnimationTask implements Runnable {
	final MainMenuFragment owner;
	/**
	 * The delay in milliseconds between steps. Each step sleeps, so run() blocks its calling
	 * thread for the whole animation.
	 */
	private final int animStep = 20;
	/**
	 * The adapter calls owner.setItemExpanded unconditionally while this is false, and afterwards
	 * only when `expanded` differs from the item.
	 */
	boolean bound;
	ImageView iconView;
	TextView nameView;
	LinearLayout totalLayout;
	ImageView arrowView;
	LinearLayout backLayout;
	LinearLayout rootLayout;
	private boolean pending;
	private boolean running;
	private int targetHeight;
	/**
	 * Every dot image the adapter adds for this row is appended here.
	 */
	ArrayList<ImageView> views;
	ArrayList items;
	boolean expanded;
	/**
	 * Set by the adapter to true when the item's expanded state already equalled this holder's
	 * previous state.
	 */
	boolean stateChanged;

	ExpandAnimationTask(MainMenuFragment owner) {
		this.owner = owner;
		views = new ArrayList<ImageView>();
		bound = false;
		pending = false;
		running = false;
		targetHeight = 0;
		expanded = false;
		stateChanged = false;
	}

	@Override
	public void run() {
		// A holder whose root layout was never found does nothing.
		if (rootLayout != null) {
			if (!expanded) {
				running = true;
				// shrink step by step down to the collapsed item height
				while (true) {
					final ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
					if (layoutParams == null) {
						break;
					}
					// The height only drops while it is above 10, so it never goes to zero or
					// below through this step.
					if (layoutParams.height > 10) {
						layoutParams.height -= 10;
					}

					// One empty message with code 722451 goes to the owner's UI handler on every
					// collapse step.
					owner.uiHandler.sendEmptyMessage(722451);
					// For example, with itemHeight 100 and a start of 130, the steps are 120, 110
					// and 100, each posted. The next step gives 90, which is clamped back to 100,
					// ending the loop.
					if (layoutParams.height >= owner.itemHeight) {
						rootLayout.post(new LayoutRequestRunnable(this));
						try {
							Thread.currentThread();
							Thread.sleep(animStep);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}
					} else {
						layoutParams.height = owner.itemHeight;
						break;
					}
				}
				running = false;

			} else {
				running = true;
				// grow step by step up to the target height
				while (true) {
					final ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
					if (layoutParams == null) {
						break;
					}
					// Growth overshoots by up to 10 on the last step, and the else branch clamps
					// it back to exactly targetHeight.
					if (layoutParams.height <= targetHeight) {

						layoutParams.height += 10;
					}

					if (layoutParams.height <= targetHeight) {
						rootLayout.post(new LayoutRequestTask(this));
						try {
							Thread.currentThread();
							Thread.sleep(animStep);
						} catch (InterruptedException ex2) {
							ex2.printStackTrace();
						}
					} else {

						layoutParams.height = targetHeight;
						break;
					}
				}
				running = false;

			}

		}
	}

}
