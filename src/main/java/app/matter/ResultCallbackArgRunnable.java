/*
 * A Runnable that holds an IResultCallback and an int. When run, it passes both to one of five
 * static ThingMatterController handlers picked by opcode. Opcodes 0 to 3 each map to a fixed
 * handler, and every other value goes to qpppdqb.bdpdqbp.
 */
package app.matter;

import com.calverex.sdk.matter.control.ThingMatterController;
import com.calverex.smart.sdk.api.IResultCallback;

public final class ResultCallbackArgRunnable implements Runnable {
    public final int opcode;
    public final IResultCallback callback;
    public final int value;

    /**
     * The arguments come in the order value, opcode, callback, which differs from the field order.
     * For example, new ResultCallbackArgRunnable(5, 2, cb).run() calls pdqppqb.pdqppqb(cb, 5).
     */
    public ResultCallbackArgRunnable(int i, int i2, IResultCallback iResultCallback) {
        this.opcode = i2;
        this.callback = iResultCallback;
        this.value = i;
    }

    @Override
    public final void run() {
        // The opcode selects which handler receives the callback and value.
        switch (opcode) {
            case 0:
                ThingMatterController.pbbppqb.bdpdqbp(callback, value);
                return;
            case 1:
                ThingMatterController.pdqppqb.bdpdqbp(callback, value);
                return;
            case 2:
                ThingMatterController.pdqppqb.pdqppqb(callback, value);
                return;
            case 3:
                ThingMatterController.pppbppp.bdpdqbp(callback, value);
                return;
            default:
                // Reached for any opcode outside 0 to 3, including negative ones.
                ThingMatterController.qpppdqb.bdpdqbp(callback, value);
        }
    }
}
