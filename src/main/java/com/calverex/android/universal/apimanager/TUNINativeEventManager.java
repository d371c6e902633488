/*
 * Relays per-context events on ThingLiveBus. For each TUNIContext it keeps one observer on the
 * channel named by the context's hash code, and re-sends the data of each TUNIEvent arriving there
 * on a channel named from that key and the event name. The observer map prevents registering
 * twice, registration runs through ThreadEnv.ui(), and release unregisters on the main thread.
 */
package com.calverex.android.universal.apimanager;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

class TUNINativeEventManager {

    /**
     * Maps a context key to its forwarding observer; a key is present from initial until release.
     */
    private Map<String, Observer> mObserverMap = new ConcurrentHashMap<>();

    private TUNINativeEventManager() {
    }

    public static class InnerTUNINativeEventManager {
        private static final TUNINativeEventManager mInstance = new TUNINativeEventManager();

        private InnerTUNINativeEventManager() {
        }
    }

    public static TUNINativeEventManager getInstance() {
        return InnerTUNINativeEventManager.mInstance;
    }

    private String key(@NonNull TUNIContext tuniContext) {
        return String.valueOf(tuniContext.hashCode());
    }

    private void removeObserver(@NonNull TUNIContext tuniContext, Observer<TUNIEvent> observer) {
        ThingLiveBus.with(key(tuniContext), TUNIEvent.class).removeObserver(observer);
    }

    // 初始化，监听消息总线
    public void initial(@NonNull TUNIContext tuniContext) {
        String key = key(tuniContext);
        if (!mObserverMap.containsKey(key)) {
            Observer<TUNIEvent> observer = tuniEvent -> {
                // Example: for a context with hash code 12345, an event named "tap" has its data
                // forwarded on channel "12345_tap".
                String liveBusKey = key + "_" + tuniEvent.eventName;
                Objects.toString(tuniEvent.data);
                ThingLiveBus.with(liveBusKey).send(tuniEvent.data);

            };
            mObserverMap.put(key, observer);
            ThreadEnv.ui().execute(new Runnable() {
                @Override
                public void run() {
                    // The observer is attached only if it is still the mapped one, so a release
                    // that ran before this task leaves nothing registered forever.
                    if (mObserverMap.get(key) == observer) {
                        ThingLiveBus.with(key, TUNIEvent.class).observeForever(observer);
                    }
                }
            });
        }
    }

    // 销毁，取消消息总线监听
    public void release(@NonNull TUNIContext tuniContext) {
        Observer<TUNIEvent> observer = mObserverMap.remove(key(tuniContext));
        if (observer != null) {
            // Removal always happens on the main thread, directly when already on it, otherwise
            // posted through mainHandler.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                removeObserver(tuniContext, observer);
            } else {
                mainHandler.post(() -> removeObserver(tuniContext, observer));
            }
        }
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());
}
