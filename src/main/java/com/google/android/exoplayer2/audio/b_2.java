package com.google.android.exoplayer2.audio;

/**
 * One of the app's numbered dispatch runnables: the kind picks the body. Kind 3 hands a computed
 * cache size (arg) to its result handler (target), a function of one argument, on the thread it
 * is posted to. Kind 1 loads the device models of home arg for the DeviceModelPreloader target.
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object arg;
    public final Object target;

    public b_2(int kind, Object arg, Object target) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 1) {
            com.calverex.sdk.home.DeviceModelPreloader.invokeLoadDeviceModels(
                    (com.calverex.sdk.home.DeviceModelPreloader) target, (Long) arg);
        } else if (kind == 3) {
            ((kotlin.jvm.functions.Function1<Object, ?>) target).invoke(arg);
        }
    }
}
