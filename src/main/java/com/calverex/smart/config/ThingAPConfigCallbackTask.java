/*
 * Runnable that holds a result callback and an action code. run passes the callback to
 * ThingAPConfig.runCallbackAction for action 0 and to runDefaultCallbackAction for any other code.
 */
package com.calverex.smart.config;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public final class ThingAPConfigCallbackTask implements Runnable {
    public final int action;

    public final IThingResultCallback callback;

    public ThingAPConfigCallbackTask(IThingResultCallback callback, int action) {
        this.action = action;
        this.callback = callback;
    }


    @Override
    public final void run() {
        switch (action) {
            case 0:
                ThingAPConfig.runCallbackAction(callback);
                break;
            default:
                ThingAPConfig.runDefaultCallbackAction(callback);
                break;
        }
    }
}
