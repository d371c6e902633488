package com.sytanix.baselib.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Reflection the base screens and requests use: generic type arguments, fields, methods. */
public final class ReflectionTools {
    private ReflectionTools() {
    }

    /**
     * The first type argument, on cls or the nearest generic superclass, that is a subtype of
     * type (e.g. the ViewBinding or ViewModel class a screen declares).
     */
    public static Class<?> getClassGeneric(Class<?> cls, Class<?> type) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) t).getActualTypeArguments()) {
                    Class<?> raw = raw(arg);
                    if (raw != null && type.isAssignableFrom(raw)) {
                        return raw;
                    }
                }
            }
        }
        throw new IllegalStateException(cls.getName() + " names no " + type.getSimpleName() + " type argument");
    }

    /** The type argument at index of the nearest generic superclass that has one there. */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getClassGeneric(Class<?> cls, int index) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) t).getActualTypeArguments();
                if (index < args.length && raw(args[index]) != null) {
                    return (Class<T>) raw(args[index]);
                }
            }
        }
        throw new IllegalStateException(cls.getName() + " has no type argument " + index);
    }

    private static Class<?> raw(Type t) {
        if (t instanceof Class) {
            return (Class<?>) t;
        }
        if (t instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) t).getRawType();
        }
        return null;
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The value of the named field of target or of one it inherits; null if there is none. */
    public static Object getFieldValue(Object target, String name) {
        try {
            return field(target, name).get(target);
        } catch (ReflectiveOperationException e) {
            LogTools.debug("ReflectionTools", "getFieldValue " + name + ": " + e);
            return null;
        }
    }

    /** Sets the named field of target or of one it inherits; false if there is none. */
    public static boolean setFieldValue(Object target, String name, Object value) {
        try {
            field(target, name).set(target, value);
            return true;
        } catch (ReflectiveOperationException e) {
            LogTools.debug("ReflectionTools", "setFieldValue " + name + ": " + e);
            return false;
        }
    }

    /** Calls the named public method of target with the given parameter types. */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        try {
            Method m = target.getClass().getMethod(name, types);
            return m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("invokeMethod " + name, e);
        }
    }
}
