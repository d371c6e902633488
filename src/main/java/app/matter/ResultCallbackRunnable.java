/*
 * A Runnable that defers a single IResultCallback to one of nine handlers picked by opcode.
 * Opcodes 0 to 5 go to nested ThingMatterController handlers, 6 goes to ddpdbbp.pdqppqb and 7 goes
 * to qdqbppp.b. Every other value falls to qdqbppp.a. The callback is only passed on here, never
 * called directly.
 */
package app.matter;

import com.calverex.sdk.bluetooth.ddpdbbp;
import com.calverex.sdk.bluetooth.qdqbppp;
import com.calverex.sdk.matter.control.ThingMatterController;
import com.calverex.smart.sdk.api.IResultCallback;

public final class ResultCallbackRunnable implements Runnable {
    public final int opcode;
    public final IResultCallback callback;

    /**
     * The callback comes first and the opcode second. For example, new ResultCallbackRunnable(cb,
     * 7).run() calls qdqbppp.b(cb).
     */
    public ResultCallbackRunnable(IResultCallback iResultCallback, int i) {
        this.opcode = i;
        this.callback = iResultCallback;
    }

    @Override
    public final void run() {
        // The opcode selects which handler receives the callback.
        switch (opcode) {
            case 0:
                ThingMatterController.pbbppqb.bdpdqbp(callback);
                return;
            case 1:
                ThingMatterController.pdqppqb.bdpdqbp(callback);
                return;
            case 2:
                ThingMatterController.pdqppqb.pdqppqb(callback);
                return;
            case 3:
                ThingMatterController.pppbppp.bdpdqbp(callback);
                return;
            case 4:
                ThingMatterController.qpppdqb.bdpdqbp(callback);
                return;
            case 5:
                ThingMatterController.qqpddqd.bdpdqbp(callback);
                return;
            case 6:
                ddpdbbp.pdqppqb(callback);
                return;
            case 7:
                qdqbppp.b(callback);
                return;
            default:
                // Reached for opcodes outside 0 to 7, negative values included.
                qdqbppp.a(callback);
        }
    }
}
