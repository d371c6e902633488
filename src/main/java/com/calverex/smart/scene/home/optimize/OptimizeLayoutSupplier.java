/*
 * Kotlin no-argument function that returns a value chosen by its index, either a main handler or a
 * recommendation service. The caller gets Object and must cast it.
 */
package com.calverex.smart.scene.home.optimize;

import kotlin.jvm.functions.Function0;

public final class OptimizeLayoutSupplier implements Function0 {
    public final int caseIndex;

    public OptimizeLayoutSupplier(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke() {
        // 0 and any value above 2 return a main handler, from the folding-screen and split
        // observers respectively; 1 and 2 look up the recommendation service for the automation
        // and manual lists.
        switch (this.caseIndex) {
            case 0:
                return FoldingScreenLayoutObserver.createMainHandler();
            case 1:
                return OptimizeAutomationListFragment.findRecommendService();
            case 2:
                return OptimizeManualListFragment.findRecommendService();
            default:
                return SplitLayoutObserver.getMainHandler();
        }
    }
}
