/*
 * Runs one of five static tasks, chosen by type, on a target that is held as a plain Object. The
 * target is cast to the class that the type requires, so a target of the wrong class fails with
 * ClassCastException when run is called.
 */
package com.calverex.smart.device.list;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Shared runnable that invokes the task selected by {@code type} on {@code target}.
 */
public final class ViewDispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ViewDispatchRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Types 0 and 1 run the phase one and phase two switches, type 2 runs the refresh timeout
        // check, and type 3 scrolls a ViewPager2 back to the top. Any other value removes the
        // associated dialog blocks.
        switch (this.type) {
            case 0:
                PhaseOneViewDrawListener.runPhaseOneSwitch((PhaseOneViewDrawListener) this.target);
                return;
            case 1:
                PhaseTwoViewDrawListener.runPhaseTwoSwitch((PhaseTwoViewDrawListener) this.target);
                return;
            case 2:
                RefreshTimeoutRunner$runner$2.runTimeoutCheck((RefreshTimeoutRunner) this.target);
                return;
            case 3:
                DeviceListRestoreChecker.scrollAdapterToTop((ViewPager2) this.target);
                return;
            default:
                DpDialogDismissBlock.removeAssociatedBlocks((DpDialogDismissBlock) this.target);
                return;
        }
    }
}
