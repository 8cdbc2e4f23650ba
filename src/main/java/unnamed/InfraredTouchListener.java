/*
 * Hands touch control between the outer ScrollView and the inner remote list. While a finger is
 * down or moving, the ScrollView may not intercept; on release, interception is allowed again.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class InfraredTouchListener implements View.OnTouchListener {
    final MainMenuFragment fragment;

    InfraredTouchListener(MainMenuFragment menuFragment) {
        this.fragment = menuFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                fragment.contentScroll.requestDisallowInterceptTouchEvent(true);
                fragment.infraredList.requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_UP:
                fragment.contentScroll.requestDisallowInterceptTouchEvent(false);
                fragment.infraredList.requestDisallowInterceptTouchEvent(true);
                break;
        }
        // Returning false leaves the event unconsumed, so the row's own click handling still runs.
        return false;
    }
}
