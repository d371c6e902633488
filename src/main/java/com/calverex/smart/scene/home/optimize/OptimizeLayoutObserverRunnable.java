/*
 * Runnable that runs a layout update on a folding-screen or split-layout observer; the index picks
 * which one, and the target is cast to match.
 */
package com.calverex.smart.scene.home.optimize;

public final class OptimizeLayoutObserverRunnable implements Runnable {
    public final int caseIndex;

    public OptimizeLayoutObserverRunnable(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // 0 runs the folding-screen layout update; any other value recalculates the split layout's
        // span count, so the target must be the matching observer type.
        switch (this.caseIndex) {
            case 0:
                FoldingScreenLayoutObserver.runLayoutUpdate((FoldingScreenLayoutObserver) this.target);
                return;
            default:
                SplitLayoutObserver.updateSpanCount((SplitLayoutObserver) this.target);
                return;
        }
    }

    public final Object target;
}
