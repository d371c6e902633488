/*
 * Keeps a queue of ready-made ThingWebview instances so a page can take a web view without
 * building one on demand. acquireThingWebview polls the queue: on an empty queue it builds a new
 * view wrapped around the activity; otherwise it points the pooled view's MutableContextWrapper at
 * the activity and, 200 ms later on the UI thread, builds a replacement on the application context
 * and hands it to recycle. recycle moves a view's base context back to the application context,
 * loads a blank page and queues it. Views whose context is not a MutableContextWrapper are dropped
 * rather than queued. One shared instance is reached through getInstance.
 */
package com.calverex.smart.jsbridge.utils;

import android.app.Activity;
import android.content.MutableContextWrapper;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.sdk.ThingSdk;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 容器预加载池
 */
public class WebPools {

    private static final String TAG = WebPools.class.getSimpleName();

    /**
     * Unbounded queue; poll returns null when it is empty, which acquireThingWebviewInternal
     * treats as "build a new view".
     */
    private final Queue<ThingWebview> mThingWebviews = new LinkedBlockingQueue<>();

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, with class
     * initialization guaranteeing a single construction.
     */
    public static class WebPoolsHolder {
        public static final WebPools INSTANCE = new WebPools();

        private WebPoolsHolder() {
        }
    }

    public static WebPools getInstance() {
        return WebPoolsHolder.INSTANCE;
    }

    private ThingWebview acquireThingWebviewInternal(Activity activity) {
        ThingWebview thingWebview = mThingWebviews.poll();
        L.i(TAG, "acquireThingWebviewInternal  ThingWebview:" + thingWebview);
        if (thingWebview == null) {
            // Empty-pool case. The view is still wrapped in a MutableContextWrapper so that
            // recycle can later swap its base context instead of discarding it.
            return new ThingWebview(new MutableContextWrapper(activity));
        } else {
            ((MutableContextWrapper) thingWebview.getContext()).setBaseContext(activity);
            // Refill the pool with a fresh instance shortly after handing one out
            ThreadEnv.ui().executeDelay(new Runnable() {
                @Override
                public void run() {
                    // Each handout from a non-empty pool is followed by one newly built view
                    // entering the queue. That view is built on the application context, so it
                    // holds no activity while it waits.
                    recycle(new ThingWebview(new MutableContextWrapper(ThingSdk.getApplication().getApplicationContext())));
                }
            }, 200L);
            return thingWebview;
        }
    }

    private void recycleInternal(ThingWebview thingWebview) {
        try {
            if (thingWebview.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper contextWrapper = (MutableContextWrapper) thingWebview.getContext();
                // Rebinding to the application context stops a queued view from keeping the
                // previous activity reachable.
                contextWrapper.setBaseContext(contextWrapper.getApplicationContext());
                // Clears the previous page so the next user of this view does not start on stale
                // content.
                thingWebview.loadUrl("about:blank");
                L.i(TAG, "enqueue  ThingWebview:" + thingWebview);
                mThingWebviews.offer(thingWebview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ThingWebview acquireThingWebview(Activity activity) {
        return acquireThingWebviewInternal(activity);
    }

    public void recycle(ThingWebview thingWebview) {
        recycleInternal(thingWebview);
    }

    private WebPools() {
    }
}
