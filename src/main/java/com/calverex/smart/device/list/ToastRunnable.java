package com.calverex.smart.device.list;

import android.content.Context;
import android.widget.Toast;

/**
 * Runs one of the posted UI actions chosen by variant. Variant 21 shows message as a short toast
 * in target, a Context.
 */
public final class ToastRunnable implements Runnable {
    /** Selects the action run by this instance. */
    public final int variant;
    public final Object target;
    public final Object message;

    public ToastRunnable(int variant, Object target, Object message) {
        this.variant = variant;
        this.target = target;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 21:
            default:
                Toast.makeText((Context) target, String.valueOf(message), Toast.LENGTH_SHORT).show();
        }
    }
}
