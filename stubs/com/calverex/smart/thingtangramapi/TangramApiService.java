// Stand-in for the maker's remote config service: values under a config path. The stand-in keeps
// what the app sets and otherwise answers with the caller's default.
package com.calverex.smart.thingtangramapi;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.android.tangram.api.ValueChangeEvent;
import com.calverex.smart.android.tangram.api.ValueChanged;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TangramApiService extends MicroService {
    private final Map<String, ConfigPath> paths = new ConcurrentHashMap<>();

    public ConfigPath path(String path) {
        return paths.computeIfAbsent(path, p -> new ConfigPath());
    }

    /** The values under one config path. */
    public static class ConfigPath implements ConfigValueGetter {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        private final Map<String, java.util.List<ValueChanged<Object>>> listeners = new ConcurrentHashMap<>();

        /** Sets a value; the listeners of its key hear of a change. */
        @SuppressWarnings("unchecked")
        public void put(String key, Object value) {
            Object old = values.put(key, value);
            if (java.util.Objects.equals(old, value)) return;
            for (ValueChanged<Object> l : listeners.getOrDefault(key, java.util.Collections.emptyList())) {
                l.onChanged(new ValueChangeEvent<>(old, value));
            }
        }

        /** The value under key (def when unset); listener hears of later changes. */
        @SuppressWarnings("unchecked")
        public <T> T value(String key, T def, ValueChanged<T> listener) {
            if (listener != null) {
                listeners.computeIfAbsent(key, k -> new java.util.concurrent.CopyOnWriteArrayList<>())
                        .add((ValueChanged<Object>) (ValueChanged<?>) listener);
            }
            Object v = values.get(key);
            return v != null ? (T) v : def;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T value(String key, T def, com.calverex.smart.android.tangram.api.TypeWrapper<T> type) {
            Object v = values.get(key);
            return v != null ? (T) v : def;
        }

        @Override
        public boolean valueBoolean(String key, boolean def) {
            Object v = values.get(key);
            return v instanceof Boolean ? (Boolean) v : def;
        }

        public String valueString(String key, String def) {
            Object v = values.get(key);
            return v instanceof String ? (String) v : def;
        }

        /** The path's whole value read as the given type; no one sets a whole path here, so def. */
        public <T> T value(T def, com.alibaba.fastjson.TypeReference<T> type) {
            return def;
        }

        public int valueInt(String key, int def) {
            Object v = values.get(key);
            return v instanceof Integer ? (Integer) v : def;
        }
    }
}
