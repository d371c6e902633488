/*
 * Builds dynamic proxies for service interfaces and routes their calls through a pluggable
 * adapter. create keeps one Builder per MicroService class in a static map. getService on that
 * Builder accepts only an interface with no super-interfaces and may first build a ServiceMethod
 * for every non-default method. It then returns a proxy whose handler runs Object methods on
 * itself and default methods through Platform. Every other call goes to the adapter with a cached
 * ServiceMethod. The ServiceMethod cache is read and written only while holding its own lock.
 * Platform picks its variant once, when the class loads.
 */
package com.calverex.smart.scene.list.plug.api.servicehook;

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
     * Entries stay until remove is called, so repeated create calls with the same class share one
     * Builder and its settings.
     */
    private static final Map<Class<? extends MicroService>, Builder> builderMap = new LinkedHashMap();

    public static class Builder {
        /**
         * Starts as a DefaultMethodProxyAdapter. If it is set to null, proxied non-default calls
         * return null.
         */
        private IMethodProxyAdapter methodProxyAdapter;
        /**
         * When null, the lookup name is derived from the interface's own name by
         * getMircoServiceName. Otherwise this class's full name is used.
         */
        private Class<? extends MicroService> mircoServiceClazz;
        /**
         * Holds only ServiceMethods whose return-type check passed. A method that failed is
         * rebuilt, and fails again, on every call.
         */
        private final Map<Method, ServiceMethod> serviceMethodCache;
        /**
         * Each ServiceMethod captures this value when it is created. Changing it later does not
         * affect methods already cached or preloaded.
         */
        private Object defaultServiceImpl = null;
        private boolean preLoadMethod = true;

        public Builder(Class<? extends MicroService> serviceClass) {
            this.serviceMethodCache = new LinkedHashMap();
            this.methodProxyAdapter = new DefaultMethodProxyAdapter();
            this.mircoServiceClazz = serviceClass;
        }

        /**
         * Strips one leading "I" from the simple name, even in a name like "Index", which becomes
         * "ndex". It then passes the package name, ".Abs" and that remainder to
         * LoginUtils.concatThree.
         */
        private String getMircoServiceName(@NonNull Class<?> cls) {
            String simpleName = cls.getSimpleName();
            if (simpleName.startsWith("I")) {
                simpleName = simpleName.substring(1);
            }
            return LoginUtils.concatThree(cls.getPackage().getName(), ".Abs", simpleName);
        }

        /**
         * Returns the cached ServiceMethod or builds a new one. Building it runs the service
         * lookup and the instance checks. hasUnresolvableType throws unless the return type is
         * exactly PlugSceneResponse, so such a method surfaces an IllegalArgumentException here
         * instead of being cached.
         */
        private ServiceMethod loadServiceMethod(Method method, @NonNull Class<?> cls, Object defaultImpl) {
            ServiceMethod serviceMethod;
            synchronized (this.serviceMethodCache) {
                serviceMethod = this.serviceMethodCache.get(method);
                if (serviceMethod == null) {
                    if (this.mircoServiceClazz == null) {
                        serviceMethod = new ServiceMethod(cls, getMircoServiceName(cls), defaultImpl);
                    } else {
                        serviceMethod = new ServiceMethod(cls, this.mircoServiceClazz.getName(), defaultImpl);
                    }
                    if (!serviceMethod.hasUnresolvableType(method)) {
                        this.serviceMethodCache.put(method, serviceMethod);
                    }
                }
            }
            return serviceMethod;
        }

        /**
         * Only the interface's own declared methods are visited, and default methods are skipped.
         * One bad return type or mismatched implementation makes getService throw before any proxy
         * exists.
         */
        private void preloadServiceMethod(@NonNull Class<?> cls, Object defaultImpl) {
            Platform platform = Platform.get();
            for (Method method : cls.getDeclaredMethods()) {
                if (!platform.isDefaultMethod(method)) {
                    synchronized (this.serviceMethodCache) {
                        if (this.serviceMethodCache.get(method) == null) {
                            ServiceMethod serviceMethod = this.mircoServiceClazz == null ? new ServiceMethod(cls, getMircoServiceName(cls), defaultImpl) : new ServiceMethod(cls, this.mircoServiceClazz.getName(), defaultImpl);
                            if (!serviceMethod.hasUnresolvableType(method)) {
                                this.serviceMethodCache.put(method, serviceMethod);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Checks the interface first, then super-interfaces. Settings such as preLoadMethod and
         * defaultServiceImpl must be in place before this call for preloading to use them.
         */
        public <T> T getService(@NonNull final Class<T> cls) {
            if (cls.isInterface()) {
                if (cls.getInterfaces().length <= 0) {
                    if (this.preLoadMethod) {
                        preloadServiceMethod(cls, this.defaultServiceImpl);
                    }
                    // The proxy is defined in the class loader that loaded Builder, not the one
                    // that loaded cls.
                    return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{cls}, new InvocationHandler() {
                        private final Platform platform = Platform.get();

                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // equals, hashCode and toString run against this handler instance, not
                            // against any service implementation.
                            if (method.getDeclaringClass() == Object.class) {
                                return method.invoke(this, args);
                            }
                            // Runs the interface's own default body. On the base Platform this
                            // branch is never taken, because isDefaultMethod returns false there.
                            if (this.platform.isDefaultMethod(method)) {
                                return this.platform.invokeDefaultMethod(method, cls, proxy, args);
                            }
                            ServiceMethod loadServiceMethod = Builder.this.loadServiceMethod(method, cls, Builder.this.defaultServiceImpl);
                            if (loadServiceMethod == null || Builder.this.methodProxyAdapter == null) {
                                return null;
                            }
                            // The method is made accessible before the adapter receives it, so the
                            // adapter can invoke it reflectively.
                            method.setAccessible(true);
                            return Builder.this.methodProxyAdapter.invoke(loadServiceMethod, proxy, method, args);
                        }
                    });
                }
                throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
            }
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }

        /**
         * Overwrites any earlier value, unlike the Class overload below.
         */
        public Builder setDefaultServiceImpl(@NonNull Object impl) {
            this.defaultServiceImpl = impl;
            return this;
        }

        public Builder setMethodProxyAdapter(IMethodProxyAdapter iMethodProxyAdapter) {
            this.methodProxyAdapter = iMethodProxyAdapter;
            return this;
        }

        /**
         * Returns void, so it cannot be chained. It only matters if called before getService.
         */
        public void setPreLoadMethod(boolean preLoadMethod) {
            this.preLoadMethod = preLoadMethod;
        }

        /**
         * Instantiates only when no default is set yet. Access or instantiation failures are
         * printed and leave the field null.
         */
        public Builder setDefaultServiceImpl(@NonNull Class<?> cls) {
            if (this.defaultServiceImpl == null) {
                try {
                    this.defaultServiceImpl = cls.newInstance();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
            return this;
        }
    }

    public static class Platform {
        /**
         * Chosen once during class initialization and shared by every caller of get.
         */
        private static final Platform PLATFORM = findPlatform();

        /**
         * Reports default methods and runs them the same way as Java8.
         */
        public static class Android extends Java8 {
            public Android() {
                super();
            }
        }

        public static class Java8 extends Platform {
            public Java8() {
                super();
            }

            @Override
            @RequiresApi
            public Object invokeDefaultMethod(Method method, Class<?> cls, Object proxy, Object... args) throws Throwable {
                // The Lookup is built through its non-public (Class, int) constructor. This lets
                // unreflectSpecial call the interface's default body with the proxy bound as
                // receiver, without re-entering the invocation handler.
                Constructor declaredConstructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
                declaredConstructor.setAccessible(true);
                return ((MethodHandles.Lookup) declaredConstructor.newInstance(cls, -1)).unreflectSpecial(method, cls).bindTo(proxy).invokeWithArguments(args);
            }

            @Override
            @RequiresApi
            public boolean isDefaultMethod(Method method) {
                return method.isDefault();
            }
        }

        /**
         * Private, so only the nested Java8 and Android classes can extend Platform.
         */
        private Platform() {
        }

        /**
         * Probes android.os.Build first, then java.util.Optional. With neither present, the base
         * Platform reports no default methods and refuses to invoke them.
         */
        private static Platform findPlatform() {
            try {
                Class.forName("android.os.Build");
                return new Android();
            } catch (ClassNotFoundException unused) {
                try {
                    Class.forName("java.util.Optional");
                    return new Java8();
                } catch (ClassNotFoundException unused2) {
                    return new Platform();
                }
            }
        }

        public static Platform get() {
            return PLATFORM;
        }

        public Object invokeDefaultMethod(Method method, Class<?> cls, Object proxy, Object... args) throws Throwable {
            throw new UnsupportedOperationException();
        }

        public boolean isDefaultMethod(Method method) {
            return false;
        }
    }

    /**
     * Returns the same Builder for the same class, so configuration applied by one caller is seen
     * by all.
     */
    public static Builder create(@NonNull Class<? extends MicroService> cls) {
        if (builderMap.containsKey(cls)) {
            return builderMap.get(cls);
        }
        Builder builder = new Builder(cls);
        builderMap.put(cls, builder);
        return builder;
    }

    /**
     * A later create returns a fresh Builder. Proxies already returned keep using the removed
     * Builder and its cache.
     */
    public static void remove(Class<? extends MicroService> cls) {
        builderMap.remove(cls);
    }
}
