/*
 * Runs background work on a cached thread pool, fed two ways. runAllAndWait submits a batch of
 * runnables and blocks the caller on a CountDownLatch sized to the batch. Messages sent to the
 * handler, which runs on a dedicated HandlerThread started in the constructor, are forwarded to
 * the same pool; cancelMessages removes pending messages by their what code before they are
 * forwarded.
 */
package com.tencent.tvs.common.iplist.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zenlanex.smart.gzlminiapp.ide.view.MultiTaskRunnable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncExecutor implements Dispatcher2 {
    public final Handler handler;

    public final ExecutorService executor = Executors.newCachedThreadPool();

    public AsyncExecutor() {
        HandlerThread thread = new HandlerThread("ip_list_ht_" + "wup");
        thread.start();
        this.handler = new Handler(thread.getLooper(), new MessageCallback());
    }

    public final void runAllAndWait(Runnable... runnables) {
        // The latch count equals the number of runnables, so an empty call returns at once; each
        // wrapper receives the latch so the wait can end.
        CountDownLatch latch = new CountDownLatch(runnables.length);
        for (Runnable runnable : runnables) {
            MultiTaskRunnable task = new MultiTaskRunnable(4, runnable, latch);
            executor.submit(task);
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public final void cancelMessages(int msg) {
        handler.removeMessages(msg);
    }

    public final class MessageCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message msg) {
            // A message's obj must be a Runnable, or this cast throws; returning true marks the
            // message handled.
            executor.submit((Runnable) msg.obj);
            return true;
        }
    }
}
