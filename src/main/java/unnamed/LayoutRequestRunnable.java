/*
 * Runnable that, when run, calls requestLayout on the rootLayout held by the given
 * ExpandAnimationTask.
 */
package unnamed;

class LayoutRequestRunnable implements Runnable {
    final ExpandAnimationTask task;

    LayoutRequestRunnable(ExpandAnimationTask expandanimationtask) {
        task = expandanimationtask;
    }

    @Override
    public void run() {
        task.rootLayout.requestLayout();
    }
}
