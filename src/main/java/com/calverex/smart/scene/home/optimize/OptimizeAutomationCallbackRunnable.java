/*
 * Runnable that, when run, calls one of three static logging callbacks chosen by the index it was
 * built with. It holds no other state.
 */
package com.calverex.smart.scene.home.optimize;

public final class OptimizeAutomationCallbackRunnable implements Runnable {
    public final int caseIndex;

    public OptimizeAutomationCallbackRunnable(int i) {
        this.caseIndex = i;
    }

    @Override
    public final void run() {
        // 0 logs a submit of empty adapter data and 1 logs a submit of a null list; any other
        // value logs a normal automation list submit.
        switch (this.caseIndex) {
            case 0:
                OptimizeAutomationListFragment$onViewCreated$15$1.logEmptyAdapterDataSubmitSuccess();
                return;
            case 1:
                OptimizeAutomationListFragment$onViewCreated$15$1.logEmptyAdapterNullSubmitSuccess();
                return;
            default:
                OptimizeAutomationListFragment$onViewCreated$15$1.logNormalAutomationSubmitSuccess();
                return;
        }
    }
}
