/*
 * When run, makes one of two static calls on the stored client, chosen by the mode fixed at
 * construction.
 */
package app.push.task;

import com.hihonor.push.sdk.c_2;

/**
 * 任务执行类
 */
public final class PushTaskRunnable implements Runnable {

    public final int mode;

    public final c_2 client;

    public PushTaskRunnable(c_2 client, int i) {
        mode = i;
        this.client = client;
    }

    @Override
    public final void run() {
        // Mode 0 calls c_2.c; any other value, such as 1, falls through to c_2.d.
        switch (mode) {
            case 0:
                c_2.c(client);
                return;
            default:
                c_2.d(client);
                return;
        }
    }
}
