/*
 * A Runnable that holds a LoftView and, when run, calls one of seven static LoftView tasks chosen
 * by type, so one class covers several posted actions.
 */
package com.calverex.smart.uibizcomponents.pull.ui;

public final class LoftViewRunnable implements Runnable {
    public final int type;
    public final LoftView loftView;

    public LoftViewRunnable(LoftView loftView, int type) {
        this.type = type;
        this.loftView = loftView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Dispatch to the LoftView task selected by type
        switch (this.type) {
            // Types 0 through 5 map in order to the first through sixth tasks.
            case 0:
                LoftView.runFirstTask(this.loftView);
                return;
            case 1:
                LoftView.runSecondTask(this.loftView);
                return;
            case 2:
                LoftView.runThirdTask(this.loftView);
                return;
            case 3:
                LoftView.runFourthTask(this.loftView);
                return;
            case 4:
                LoftView.runFifthTask(this.loftView);
                return;
            case 5:
                LoftView.runSixthTask(this.loftView);
                return;
            // Any other value, such as 6 or -1, runs the seventh task.
            default:
                LoftView.runSeventhTask(this.loftView);
                return;
        }
    }
}
