/*
 * Builds reflective proxies for service interfaces: create hands out one Builder per MicroService
 * class from a static cache, and getService on that Builder validates an interface and returns a
 * dynamic proxy for it. Each proxied call is matched to a ServiceMethod, cached per Method, which
 * holds the default implementation and an implementation found by service name, and is handed to
 * the builder's method-proxy adapter. Calls declared on Object are answered by the invocation
 * handler itself, and interface default methods run through the Platform detected once at class
 * load. The default implementation must be set before getService preloads, because cached
 * ServiceMethods keep what they were built with.
 */
package com.calverex.smart.scene.edit.plug.api.servicehook;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.login.core.impl.LoginUtils;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

public class MicroServiceHelper {
    /**
     * Keyed by service class. The same Builder, with its settings and method cache, is returned to
     * every later create call for that class until remove drops it.
     */
    private static final Map<Class<? extends MicroService>, Builder> builderMap = new LinkedHashMap();

    public static Builder create(@NonNull Class<? extends MicroService> serviceClass) {
        Map<Class<? extends MicroService>, Builder> map = builderMap;
        if (map.containsKey(serviceClass)) {
            return map.get(serviceClass);
        }
        Builder builder = new Builder(serviceClass);
        map.put(serviceClass, builder);
        return builder;
    }

    public static void remove(Class<? extends MicroService> serviceClass) {
        builderMap.remove(serviceClass);
    }

    public static class Builder {
        private Object defaultServiceImpl;
        private IMethodProxyAdapter methodProxyAdapter;
        private Class<? extends MicroService> mircoServiceClazz;
        private boolean preLoadMethod;
        /**
         * Maps each interface method to its ServiceMethod; both the preload and the lazy lookup
         * synchronize on the map itself.
         */
        private final Map<Method, ServiceMethod> serviceMethodCache;

        public Builder(Class<? extends MicroService> mircoServiceClazz) {
            this.serviceMethodCache = new LinkedHashMap();
            // Preloading is on by default, so getService builds ServiceMethods eagerly and a
            // method with a wrong return type fails there rather than on its first call.
            this.preLoadMethod = true;
            this.methodProxyAdapter = new DefaultMethodProxyAdapter();
            this.mircoServiceClazz = mircoServiceClazz;
        }

        // Builds "<package>.Abs<Name>", dropping a leading "I" from the interface name
        private String getMircoServiceName(@NonNull Class<?> serviceInterface) {
            String simpleName = serviceInterface.getSimpleName();
            return LoginUtils.concatThree(serviceInterface.getPackage().getName(), ".Abs", simpleName.startsWith("I") ? simpleName.substring(1) : simpleName);
        }

        /**
         * Returns the cached ServiceMethod or builds one under the cache lock, naming the
         * implementation after mircoServiceClazz when set and otherwise after the interface.
         * Because hasUnresolvableType either throws or returns false, a successful build is always
         * cached.
         */
        private ServiceMethod loadServiceMethod(Method method, @NonNull Class<?> serviceInterface, Object defaultImpl) {
            ServiceMethod serviceMethod;
            synchronized (this.serviceMethodCache) {
                serviceMethod = this.serviceMethodCache.get(method);
                if (serviceMethod == null) {
                    Class<? extends MicroService> serviceClazz = this.mircoServiceClazz;
                    serviceMethod = serviceClazz == null ? new ServiceMethod(serviceInterface, getMircoServiceName(serviceInterface), defaultImpl) : new ServiceMethod(serviceInterface, serviceClazz.getName(), defaultImpl);
                    if (!serviceMethod.hasUnresolvableType(method)) {
                        this.serviceMethodCache.put(method, serviceMethod);
                    }
                }
            }
            return serviceMethod;
        }

        /**
         * Walks the interface's own declared methods, skips default ones, and fills the cache by
         * the same rule as loadServiceMethod, so later calls find their entries ready.
         */
        private void preloadServiceMethod(@NonNull Class<?> serviceInterface, Object defaultImpl) {
            Platform platform = Platform.get();
            for (Method method : serviceInterface.getDeclaredMethods()) {
                if (!platform.isDefaultMethod(method)) {
                    synchronized (this.serviceMethodCache) {
                        if (this.serviceMethodCache.get(method) == null) {
                            Class<? extends MicroService> serviceClazz = this.mircoServiceClazz;
                            ServiceMethod serviceMethod = serviceClazz == null ? new ServiceMethod(serviceInterface, getMircoServiceName(serviceInterface), defaultImpl) : new ServiceMethod(serviceInterface, serviceClazz.getName(), defaultImpl);
                            if (!serviceMethod.hasUnresolvableType(method)) {
                                this.serviceMethodCache.put(method, serviceMethod);
                            }
                        }
                    }
                }
            }
        }

        public <T> T getService(@NonNull final Class<T> serviceInterface) {
            if (!serviceInterface.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            }
            // Only a single flat interface is accepted, so getDeclaredMethods during preloading
            // covers every method the proxy can receive.
            if (serviceInterface.getInterfaces().length > 0) {
                throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
            }
            if (this.preLoadMethod) {
                preloadServiceMethod(serviceInterface, this.defaultServiceImpl);
            }
            return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{serviceInterface}, new InvocationHandler() {
                private Platform platform = Platform.get();

                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getDeclaringClass() == Object.class) {
                        // Invoked on the handler, not the proxy, so equals, hashCode and toString
                        // answer for this anonymous handler object.
                        return method.invoke(this, args);
                    }
                    if (this.platform.isDefaultMethod(method)) {
                        return this.platform.invokeDefaultMethod(method, serviceInterface, proxy, args);
                    }
                    ServiceMethod loadServiceMethod = Builder.this.loadServiceMethod(method, serviceInterface, Builder.this.defaultServiceImpl);
                    // With no adapter set, for example after setMethodProxyAdapter(null), every
                    // call that is neither an Object method nor a default method returns null.
                    if (loadServiceMethod == null || Builder.this.methodProxyAdapter == null) {
                        return null;
                    }
                    method.setAccessible(true);
                    return Builder.this.methodProxyAdapter.invoke(loadServiceMethod, proxy, method, args);
                }
            });
        }

        /**
         * Instantiates the class through its no-argument constructor only when no default is set
         * yet. On an access or instantiation failure the trace is printed and the builder is
         * returned unchanged.
         */
        public Builder setDefaultServiceImpl(@NonNull Class<?> implClass) {
            try {
                if (this.defaultServiceImpl == null) {
                    this.defaultServiceImpl = implClass.newInstance();
                }
                return this;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return this;
            } catch (InstantiationException e) {
                e.printStackTrace();
                return this;
            }
        }

        public Builder setMethodProxyAdapter(IMethodProxyAdapter methodProxyAdapter) {
            this.methodProxyAdapter = methodProxyAdapter;
            return this;
        }

        public void setPreLoadMethod(boolean preLoadMethod) {
            this.preLoadMethod = preLoadMethod;
        }

        /**
         * Unlike the class-based overload, this one replaces any default already set.
         */
        public Builder setDefaultServiceImpl(@NonNull Object defaultServiceImpl) {
            this.defaultServiceImpl = defaultServiceImpl;
            return this;
        }
    }

    public static class Platform {
        private static final Platform PLATFORM = findPlatform();

        private Platform() {
        }

        /**
         * Checked once for PLATFORM: the presence of android.os.Build selects Android, otherwise
         * java.util.Optional selects Java8, otherwise the base Platform is used, which reports no
         * default methods and cannot invoke them.
         */
        private static Platform findPlatform() {
            try {
                Class.forName("android.os.Build");
                return new Android();
            } catch (ClassNotFoundException e) {
                try {
                    Class.forName("java.util.Optional");
                    return new Java8();
                } catch (ClassNotFoundException e1) {
                    return new Platform();
                }
            }
        }

        public static Platform get() {
            return PLATFORM;
        }

        public boolean isDefaultMethod(Method method) {
            return false;
        }

        public Object invokeDefaultMethod(Method method, Class<?> declaringInterface, Object proxy, Object... args) throws Throwable {
            throw new UnsupportedOperationException();
        }

        /**
         * Reports default methods and runs them the same way as Java8.
         */
        public static class Android extends Java8 {
        }

        public static class Java8 extends Platform {
            @Override
            @RequiresApi
            public Object invokeDefaultMethod(Method method, Class<?> declaringInterface, Object proxy, Object... args) throws Throwable {
                // Builds a Lookup through its private (Class, int) constructor with -1 as the
                // modes argument. This lets unreflectSpecial bind the interface's own default body
                // to the proxy and call it with the given arguments.
                Constructor declaredConstructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
                declaredConstructor.setAccessible(true);
                return ((MethodHandles.Lookup) declaredConstructor.newInstance(declaringInterface, -1)).unreflectSpecial(method, declaringInterface).bindTo(proxy).invokeWithArguments(args);
            }

            @Override
            @RequiresApi
            public boolean isDefaultMethod(Method method) {
                return method.isDefault();
            }
        }
    }
}
