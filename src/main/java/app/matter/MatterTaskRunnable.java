/*
 * A Runnable that defers a call with a ThingMatterController.pbpqqdp value: opcode 0 passes it to
 * dpdbqdp.pdqppqb, and any other opcode passes it to dpdbqdp.bdpdqbp.
 */
package app.matter;

import com.calverex.sdk.matter.control.ThingMatterController;

public final class MatterTaskRunnable implements Runnable {
    public final int opcode;
    public final ThingMatterController.pbpqqdp target;

    public MatterTaskRunnable(ThingMatterController.pbpqqdp callback, int i) {
        this.opcode = i;
        this.target = callback;
    }

    @Override
    public final void run() {
        // The opcode selects which controller handler receives the target.
        switch (opcode) {
            case 0:
                ThingMatterController.dpdbqdp.pdqppqb(target);
                return;
            // Every opcode other than 0, negatives included, ends up here.
            default:
                ThingMatterController.dpdbqdp.bdpdqbp(target);
        }
    }
}
