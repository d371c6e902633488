/*
 * Holds a target object and a selector so that one Runnable type can later call one of four static
 * observer helpers on that target.
 */
package com.calverex.smart.device.list.adapter;

public final class ObserverDispatchRunnable implements Runnable {
    public final int which;
    public final Object target;

    public ObserverDispatchRunnable(Object target, int which) {
        this.which = which;
        this.target = target;
    }

    // Runs the observer callback selected by which on the given target
    @Override
    public final void run() {
        int which = this.which;
        Object target = this.target;
        // Values 0, 1 and 2 cast target to SnapObserver, and any other value casts it to
        // LayoutObserver, so a target of the wrong type for its selector throws
        // ClassCastException.
        switch (which) {
            case 0:
                SnapObserver$runner$2.runnerLambda((SnapObserver) target);
                return;
            case 1:
                SnapObserver$scroll2Top$2.scroll2TopLambda((SnapObserver) target);
                return;
            case 2:
                SnapObserver.runnerLambda((SnapObserver) target);
                return;
            default:
                LayoutObserver.smartScroll2TopLambda((LayoutObserver) target);
                return;
        }
    }
}
