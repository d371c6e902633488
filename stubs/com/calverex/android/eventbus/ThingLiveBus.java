// Stand-in for the maker's event bus: one LiveData channel a key; a send from any thread reaches
// the channel's observers on the main thread.
package com.calverex.android.eventbus;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingLiveBus {
    private static final Map<String, Channel<Object>> CHANNELS = new ConcurrentHashMap<>();

    private ThingLiveBus() {
    }

    public static Channel<Object> with(String key) {
        return with(key, Object.class);
    }

    @SuppressWarnings("unchecked")
    public static <T> Channel<T> with(String key, Class<T> type) {
        Channel<Object> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Channel<>();
            Channel<Object> prior = ((ConcurrentHashMap<String, Channel<Object>>) CHANNELS).putIfAbsent(key, channel);
            if (prior != null) {
                channel = prior;
            }
        }
        return (Channel<T>) channel;
    }

    public static class Channel<T> extends MutableLiveData<T> {
        public void send(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(value);
            } else {
                postValue(value);
            }
        }
    }
}
