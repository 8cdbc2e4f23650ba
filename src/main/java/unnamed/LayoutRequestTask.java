/*
 * When run, requests a new layout pass on the given task's rootLayout, just as
 * LayoutRequestRunnable does.
 */
package unnamed;

class LayoutRequestTask implements Runnable {
    final ExpandAnimationTask task;

    LayoutRequestTask(ExpandAnimationTask expandanimationtask) {
        task = expandanimationtask;
    }

    @Override
    public void run() {
        task.rootLayout.requestLayout();
    }
}
