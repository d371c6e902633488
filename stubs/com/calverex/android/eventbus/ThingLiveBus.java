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

    /** The channel keyed by the event class's name. */
    public static <T> Channel<T> with(Class<T> type) {
        return with(type.getName(), type);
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

    private static final Map<String, ThingLiveData<Object>> EVENTS = new ConcurrentHashMap<>();

    /**
     * A typed bus: each method of the event interface (such as onEvent()) returns the one
     * ThingLiveData kept for that interface and method.
     */
    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> eventType) {
        return (T) java.lang.reflect.Proxy.newProxyInstance(eventType.getClassLoader(),
                new Class<?>[]{eventType}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return eventType.getName();
                        }
                    }
                    String key = eventType.getName() + "#" + method.getName();
                    ThingLiveData<Object> data = EVENTS.get(key);
                    if (data == null) {
                        data = new ThingLiveData<>();
                        ThingLiveData<Object> prior = ((ConcurrentHashMap<String, ThingLiveData<Object>>) EVENTS).putIfAbsent(key, data);
                        if (prior != null) {
                            data = prior;
                        }
                    }
                    return data;
                });
    }

    /** Drops the channel of this key; its next use starts a fresh one. */
    public static void remove(String key) {
        CHANNELS.remove(key);
    }
}

