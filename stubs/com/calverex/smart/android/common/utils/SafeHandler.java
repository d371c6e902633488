// Stand-in for the maker's SDK handler: a Handler that hands its messages to an optional callback
// and drops them once the activity it serves is finishing.
package com.calverex.smart.android.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {
    private final WeakReference<Activity> activity;
    private final Handler.Callback callback;

    public SafeHandler() {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), null);
    }

    public SafeHandler(Looper looper) {
        this(looper, null);
    }

    public SafeHandler(Handler.Callback callback) {
        this(Looper.getMainLooper(), callback);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        this.activity = null;
        this.callback = callback;
    }

    public SafeHandler(Activity activity, Handler.Callback callback) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity != null) {
            Activity a = activity.get();
            if (a == null || a.isFinishing()) {
                return;
            }
        }
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    /** Drops every pending message and callback. */
    public void destroy() {
        removeCallbacksAndMessages(null);
    }
}
