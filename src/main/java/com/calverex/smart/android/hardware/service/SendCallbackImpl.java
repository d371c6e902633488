/*
 * Process-wide enum singleton that owns one native send-callback handle and a 150-second
 * main-thread timer that stops the service given through setSendTimeSet. Each app broadcast
 * reported through onAppBroadcastReceived restarts the timer, so the service stops only after 150
 * seconds pass without one.
 */
package com.calverex.smart.android.hardware.service;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;


import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.ThingNetworkApi;
import com.calverex.smart.android.device.callback.SendCallback;

import java.util.Set;

@Keep
public enum SendCallbackImpl implements SendCallback {
    INSTANCE;
    private volatile Handler handler;
    /**
     * 0 means no native callback is registered; initCallback and release keep it in step with
     * ThingNetworkApi under the instance lock.
     */
    private long handle;
    private Runnable timeoutRunnable;
    private static final long TIMEOUT_PERIOD = 150000;
    private Service service;
    private Set<Long> mSendTimeSet;


    public synchronized long getHandle() {
        return handle;
    }
    /**
     * 启动发送广播超时定时器，150秒后停止服务
     */
    public void startAppSendBroadcastTimeoutTimer() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (timeoutRunnable != null) {
            // Cancelling the previous runnable first keeps at most one timeout pending, since each
            // call replaces timeoutRunnable.
            handler.removeCallbacks(timeoutRunnable);
        }

        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (service != null) {
                    L.i("hardware_SendCallbackImpl", "stop service: timeout");
                    service.stopSelf();
                }
            }
        };
        handler.postDelayed(timeoutRunnable, TIMEOUT_PERIOD);
        L.i("hardware_SendCallbackImpl", "startAppSendBroadcast: 150000");
    }

    /**
     * 停止发送广播超时定时器
     */
    public void stopAppSendBroadcastTimeoutTimer() {
        // timeoutRunnable is kept after it is cancelled, so a later resetAppTimeout re-arms this
        // same runnable.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }
    public synchronized void resetAppTimeout() {
        // Does nothing until startAppSendBroadcastTimeoutTimer has created the handler and
        // runnable; after that it cancels the pending timeout and restarts it with the full 150
        // seconds.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, TIMEOUT_PERIOD);
        }
    }

    public synchronized void initCallback() {
        if (handle == 0) {
            L.i("hardware_SendCallbackImpl", "initCallback");
            this.handle = ThingNetworkApi.createCallback(this);
        }
    }

    public synchronized void release() {
        if (handle != 0) {
            L.i("hardware_SendCallbackImpl", "release");
            ThingNetworkApi.deleteCallback(handle);
            handle = 0;
        }
    }

    @Override
    public void onSendComplete(int retCode) {
        L.d("DevTransferService", "onSendComplete status: " + retCode);
        // The set passed to setSendTimeSet is cleared in place, so the caller holding it sees it
        // emptied on each send completion.
        if (mSendTimeSet != null) {
            mSendTimeSet.clear();
        }

    }

    @Override
    public void onAppBroadcastReceived(String appBroadcastInfo) {
        L.v("hardware_SendCallbackImpl", "onAppBroadcastReceived: " + appBroadcastInfo);
        resetAppTimeout();
    }

    public void setSendTimeSet(Service service, Set<Long> mSendTimeSet) {
        this.service = service;
        this.mSendTimeSet = mSendTimeSet;
    }
}
