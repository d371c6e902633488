/*
 * Delivers foreground-state broadcasts to a single process-wide Listener held in a static volatile
 * field; setListener and clearListener swap it, and onReceive reads it once per broadcast.
 */
package com.calverex.smart.android.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

/**
 * 接收 {@link AppForegroundProcessIpc} 发出的广播，并转发给 {@link Listener}。
 *
 * <ul>
 *   <li>{@link #setListener(Listener)} 注册回调。</li>
 *   <li>{@code onReceive} 与回调均在<strong>主线程</strong>；需后台请切换线程。</li>
 * </ul>
 */
@Keep
public class AppForegroundProcessReceiver extends BroadcastReceiver {

    public interface Listener {
        /**
         * @param foreground 是否在前台
         */
        void onAppForegroundStateChanged(boolean foreground);
    }

    /** 当前注册的回调；广播由 {@link AppForegroundProcessIpc#persistAndBroadcast} 投递到此类。 */
    private static volatile Listener sListener;

    /** 注册回调。 */
    public static void setListener(Listener listener) {
        sListener = listener;
    }

    /** 清空回调。 */
    public static void clearListener() {
        sListener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // An intent that names some other component class is dropped, while an intent with no
        // component set passes this check.
        if (intent.getComponent() != null) {
            String cls = intent.getComponent().getClassName();
            if (!AppForegroundProcessReceiver.class.getName().equals(cls)) {
                return;
            }
        }
        // A missing extra counts as foreground (true).
        boolean foreground = intent.getBooleanExtra(AppForegroundProcessIpc.EXTRA_FOREGROUND, true);
        // Copying the field to a local first means a clearListener call from another thread,
        // between the null check and the call, cannot cause a NullPointerException.
        Listener l = sListener;
        if (l != null) {
            l.onAppForegroundStateChanged(foreground);
        }
    }
}
