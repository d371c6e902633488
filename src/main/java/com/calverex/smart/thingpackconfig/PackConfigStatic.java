/*
 * Resolves configuration keys to public static fields by reflection. Registered delegate classes
 * are searched newest first, and then a default class loaded once by name. A found Field is cached
 * per key, and adding a delegate clears the cache so the new class can shadow older ones. The
 * typed accessors cast the field's value and fall back to the caller's default when the key is
 * missing or the type does not match.
 */
package com.calverex.smart.thingpackconfig;

import com.calverex.smart.android.common.utils.L;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 组件集成方配置的相关配置（可静态使用）
 */
class PackConfigStatic {

    /**
     * Kept in registration order; lookups walk it from the end.
     */
    private final CopyOnWriteArrayList<Class<?>> delegates;

    /**
     * Only found fields are cached, so a key with no field is searched again on every call.
     */
    private final Map<String, Object> cache;

    private static Class<?> DEFAULT_CLZ;

    private static final String DEFAULT_CLZ_NAME = "com.smart.app.ThingNGConfig";

    /**
     * Volatile so that the unsynchronized check in getDefaultClz sees the class stored under the
     * lock.
     */
    private static volatile boolean initCalled;

    public PackConfigStatic() {
        this.delegates = new CopyOnWriteArrayList<>();
        this.cache = new ConcurrentHashMap<>();
    }

    private <T> T getConfig(String key, Class<T> clz) {
        try {
            Field field = (Field) cache.get(key);
            if (field == null) {
                // With delegates [A, B] both declaring KEY, B's field is found first and wins.
                for (int i = delegates.size() - 1; i >= 0; i--) {
                    try {
                        // getField finds only public fields, including inherited ones.
                        field = delegates.get(i).getField(key);
                    } catch (NoSuchFieldException ignored) {}
                    if (field != null) {
                        break;
                    }
                }
                if (field == null) {
                    Class<?> defaultConfig = getDefaultClz();
                    if (defaultConfig != null) {
                        try {
                            field = defaultConfig.getField(key);
                        } catch (NoSuchFieldException ignored) {
                        }
                    }
                }
                if (field != null) {
                    field.setAccessible(true);
                    cache.put(key, field);
                }
            }
            if (field != null) {
                // Reading with a null target works only for static fields; primitive values come
                // back boxed, so an int field satisfies Integer.class. A type mismatch throws
                // ClassCastException, which is caught below, so the method returns null.
                return clz.cast(field.get(null));
            }
        } catch (Throwable e) {
            L.e("PackConfig", "cannot find field  " + key + " " + e.getMessage());
        }
        return null;
    }

    private static Class<?> getDefaultClz() {
        if (initCalled) {
            return DEFAULT_CLZ;
        }
        synchronized (PackConfigStatic.class) {
            if (!initCalled) {
                try {
                    DEFAULT_CLZ = Class.forName(DEFAULT_CLZ_NAME);
                } catch (ClassNotFoundException e) {
                    L.w("PackConfig", "cannot find " + DEFAULT_CLZ_NAME);
                }
                // Set even when the class is missing, so a failed load is not tried again and
                // DEFAULT_CLZ stays null.
                initCalled = true;
            }
        }
        return DEFAULT_CLZ;
    }

    public void addValueDelegate(Class<?> delegate) {
        delegates.add(delegate);
        // Clearing stops cached fields from older classes hiding a same-named field in the new
        // delegate.
        cache.clear();
    }

    public int valueInteger(String key, int def) {
        Integer integer = getConfig(key, Integer.class);
        // A key holding a String yields null here, so def is returned.
        return integer != null ? integer : def;
    }

    public Integer valueIntegerObj(String key, Integer def) {
        Integer integer = getConfig(key, Integer.class);
        return integer != null ? integer : def;
    }

    public String valueString(String key, String def) {
        String string = getConfig(key, String.class);
        return string != null ? string : def;
    }

    public boolean valueBoolean(String key, boolean def) {
        Boolean boolean_ = getConfig(key, Boolean.class);
        return boolean_ != null ? boolean_ : def;
    }

    public Boolean valueBooleanObj(String key, Boolean def) {
        Boolean boolean_ = getConfig(key, Boolean.class);
        return boolean_ != null ? boolean_ : def;
    }

    public Object valueObject(String key, Object def) {
        Object obj = getConfig(key, Object.class);
        return obj != null ? obj : def;
    }

}
