/*
 * Defers one call on a dpdbqdp target until the Runnable runs. The method called is chosen by the
 * kind fixed at construction.
 */
package app.device3;

import com.calverex.sdk.matterlib.dpdbqdp;

// Kind 0 runs bppdpdq, any other kind runs pdqppqb.
public final class DeviceTaskRunnable implements Runnable {
    public final int kind;
    public final dpdbqdp target;

    public DeviceTaskRunnable(dpdbqdp target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                this.target.pdqppqb();
                return;
            }
            // Case 0 falls to the end of the switch and reaches the call below.
            case 0: 
        }
        this.target.bppdpdq();
    }
}
