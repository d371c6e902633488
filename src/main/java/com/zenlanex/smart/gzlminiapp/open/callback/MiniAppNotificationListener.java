package com.zenlanex.smart.gzlminiapp.open.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Callback for mini-app events. eventName is never null, but message may be.
 */
public interface MiniAppNotificationListener {
    /**
     * 事件通知
     *
     * @param eventName 事件名
     * @param message   通知消息
     */
    void onNotificationReceived(@NonNull String eventName, @Nullable Object message);
}
