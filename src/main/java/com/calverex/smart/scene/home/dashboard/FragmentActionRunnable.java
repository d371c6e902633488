/*
 * Runnable that calls one of two static scrollToTop helpers with the stored
 * SceneDashboardFragment. Mode 0 picks the onViewCreated$3$1 helper and any other mode picks the
 * onViewCreated$6$1 helper.
 */
package com.calverex.smart.scene.home.dashboard;

public final class FragmentActionRunnable implements Runnable {

    public final int mode;
    public final SceneDashboardFragment fragment;

    public FragmentActionRunnable(SceneDashboardFragment sceneDashboardFragment, int i) {
        this.mode = i;
        this.fragment = sceneDashboardFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The fragment is only read here, when the runnable executes, not when it is built.
        switch (this.mode) {
            case 0:
                SceneDashboardFragment$onViewCreated$3$1.scrollToTop(this.fragment);
                return;
            default:
                SceneDashboardFragment$onViewCreated$6$1.scrollToTop(this.fragment);
                return;
        }
    }
}
