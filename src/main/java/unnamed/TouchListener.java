/*
 * Callback for touch movement over a view, given the x and y coordinates and an isTouched flag.
 */
package unnamed;

import android.view.View;

public interface TouchListener {
    void onTouchMove(View view, float x, float y, boolean isTouched);
}
