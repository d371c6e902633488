/*
 * Runnable that holds an untyped target and an action code. run casts the target to
 * ThingAPConfig$4 for action 0 and to ThingAPConfig otherwise, so a mismatched pair fails with
 * ClassCastException when it runs.
 */
package com.calverex.smart.config;

public final class ThingAPConfigObjectTask implements Runnable {
    public final int action;

    public final Object target;

    public ThingAPConfigObjectTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }


    @Override
    public final void run() {
        switch (action) {
            case 0:
                ThingAPConfig$4.runPendingAction((ThingAPConfig$4) target);
                break;
            default:
                ThingAPConfig.runDefaultConfigAction((ThingAPConfig) target);
                break;
        }
    }
}
