package com.calverex.smart.scene.home.dashboard;

/**
 * Defers one of three scroll actions on the controller, chosen by mode.
 */
public final class SceneDashBoardInitRunnable implements Runnable {

    public final int mode;
    public final SceneDashBoardController controller;
    public final int index;

    /**
     * Argument order differs from field order: i is the index and i2 is the mode.
     */
    public SceneDashBoardInitRunnable(SceneDashBoardController sceneDashBoardController, int i, int i2) {
        this.mode = i2;
        this.controller = sceneDashBoardController;
        this.index = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                SceneDashBoardController$initView$1$1$1.scrollAfterInsert(this.controller, this.index);
                return;
            case 1:
                SceneDashBoardController$initView$2$1.scrollAfterInsert(this.controller, this.index);
                return;
            // Any mode other than 0 or 1 scrolls after a removal.
            default:
                SceneDashBoardController$initView$2$1.scrollAfterRemove(this.controller, this.index);
                return;
        }
    }
}
