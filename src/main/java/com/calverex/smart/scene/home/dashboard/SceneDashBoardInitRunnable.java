/*
 * Runnable that passes a SceneDashBoardController and an index to one of three static scroll
 * helpers, chosen by mode. Mode 0 and mode 1 both call scrollAfterInsert, but on different helper
 * classes. Any other mode calls scrollAfterRemove.
 */
package com.calverex.smart.scene.home.dashboard;

public final class SceneDashBoardInitRunnable implements Runnable {

    public final int mode;
    public final SceneDashBoardController controller;
    public final int index;

    /**
     * Argument order differs from field order: index comes before mode.
     */
    public SceneDashBoardInitRunnable(SceneDashBoardController controller, int index, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Example: mode 2 with index 3 calls scrollAfterRemove with index 3. The index is passed
        // unchanged in every branch and is never checked against a list size here.
        switch (this.mode) {
            case 0:
                SceneDashBoardController$initView$1$1$1.scrollAfterInsert(this.controller, this.index);
                return;
            case 1:
                SceneDashBoardController$initView$2$1.scrollAfterInsert(this.controller, this.index);
                return;
            default:
                SceneDashBoardController$initView$2$1.scrollAfterRemove(this.controller, this.index);
                return;
        }
    }
}
