/*
 * Runs a JSWorkerTask on the thread owned by handlerThread: directly when the caller is already on
 * it, otherwise by posting it to handler. Both public fields must be set before runTask;
 * exceptions are printed, not rethrown.
 */
package com.zenlanex.smart.gzlminiapp.core.thread;

import android.os.Handler;
import android.os.HandlerThread;

public class JSWorkerThread {
    public Handler mainHandler;
    public Handler handler;
    public HandlerThread handlerThread;

    public final void runTask(JSWorkerTask task) {
        try {
            if (Thread.currentThread().getId() == handlerThread.getId()) {
                // 当前就在工作线程
                task.run();
            } else {
                // 不在工作线程，切换线程
                if (handler != null) {
                    handler.post(task);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
