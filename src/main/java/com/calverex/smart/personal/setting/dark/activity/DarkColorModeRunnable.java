/*
 * Stores an activity and an integer mode so that a deferred Runnable can later pass that activity
 * to one of two static helpers.
 */
package com.calverex.smart.personal.setting.dark.activity;

public final class DarkColorModeRunnable implements Runnable {
    public final int mode;
    public final DarkColorModeActivity activity;

    public DarkColorModeRunnable(DarkColorModeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 0 selects one helper, and every other value selects the other.
        switch (mode) {
            case 0:
                DarkColorModeActivity$initDelegate$3.b(activity);
                return;
            default:
                DarkColorModeActivity$initDelegate$3.a(activity);
                return;
        }
    }
}
