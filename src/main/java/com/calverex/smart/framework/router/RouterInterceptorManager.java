/*
 * Finds the RouterInterceptor guarding a route target and lets it rewrite the UrlBuilder before
 * routing. Construction fills one of two lookup tables from module configuration: clazzMap with
 * target-to-Class entries in class-cache mode, or targetInterceptorMap with target-to-class-name
 * entries from JSON. Interceptor instances are created on first lookup with newInstance and kept
 * in the static interceptors map, so each target reuses a single instance. routeByInterceptor is
 * the entry point: it returns the interceptor's result, or the same builder when no interceptor
 * matches.
 */
package com.calverex.smart.framework.router;

import android.text.TextUtils;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.RouterInterceptor;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.framework.config.ModuleConfigClazzCache;
import com.calverex.smart.framework.config.ModuleConfigLoader;
import com.calverex.smart.framework.util.AnonymizeUtil;
import com.calverex.smart.framework.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由拦截管理器
 */
class RouterInterceptorManager {
    private static final String TAG = "RouterInterceptorManager";

    /**
     * 目标地址和拦截器实例
     */
    static final HashMap<String, RouterInterceptor> interceptors = new HashMap<>();
    /**
     * Only one of these two tables is filled, depending on the class-cache setting; both hold at
     * most one interceptor per target.
     */
    Map<String, Class<?>> clazzMap = new HashMap<>();
    Map<String, String> targetInterceptorMap = new HashMap<>();

    public static class InstanceHolder {
        private static final RouterInterceptorManager INSTANCE = new RouterInterceptorManager();

        private InstanceHolder() {
        }
    }

    public static RouterInterceptorManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private RouterInterceptorManager() {
        initInterceptors();
    }

    /**
     * Lookup order is instance cache, then Class table, then class-name table. A creation failure
     * prints the trace and falls through to the next source; null or empty targets and unmatched
     * targets return null.
     */
    private RouterInterceptor getInterceptorByTarget(String target) {
        if (TextUtils.isEmpty(target)) {
            return null;
        }

        if (interceptors.containsKey(target)) {
            return interceptors.get(target);
        }

        // 优先获取 class
        if (!clazzMap.isEmpty() && clazzMap.containsKey(target)) {
            try {
                RouterInterceptor interceptor = (RouterInterceptor) clazzMap.get(target).newInstance();
                interceptors.put(target, interceptor);
                return interceptor;
            } catch (IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }


        // 按类名加载
        if (!targetInterceptorMap.isEmpty() && targetInterceptorMap.containsKey(target)) {
            try {
                RouterInterceptor interceptor = (RouterInterceptor) AppUtils.getClassLoader().loadClass(targetInterceptorMap.get(target)).newInstance();
                interceptors.put(target, interceptor);
                return interceptor;
            } catch (ClassNotFoundException | IllegalAccessException |
                     InstantiationException e) {
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * 初始化路由拦截器映射
     */
    private void initInterceptors() {

        // 优先使用 class
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            clazzMap.putAll(ModuleConfigClazzCache.getInstance().getRouteInterceptorMap());
            return;
        }

        // 使用 json 配置
        Map<String, List<String>> routeInterceptorMap = ModuleConfigLoader.getInstance().getRouteInterceptors();
        if (routeInterceptorMap != null && !routeInterceptorMap.isEmpty()) {
            for (Map.Entry<String, List<String>> entry : routeInterceptorMap.entrySet()) {
                try {
                    List<String> targets = entry.getValue();
                    // The config maps each interceptor class name to the targets it guards, and
                    // this loop reverses that. For example, LoginInterceptor: [home, profile]
                    // gives home→LoginInterceptor and profile→LoginInterceptor. If a target is
                    // listed under two interceptors, whichever entry is iterated last wins.
                    for (String target : targets) {
                        targetInterceptorMap.put(target, entry.getKey());
                    }
                } catch (Exception e) {
                    // A null target list throws inside the try, so only that interceptor is
                    // skipped and logged.
                    LogUtil.w(TAG, "get routeInterceptor failed: " + entry.getKey(), e);
                }
            }
        }
    }

    /**
     * 经拦截器处理路由
     *
     * @param builder
     * @return
     */
    public UrlBuilder routeByInterceptor(UrlBuilder builder) {
        // Runs before the lookup on every builder, including those with no interceptor.
        AnonymizeUtil.anonymizeCheck(builder);
        RouterInterceptor interceptor = getInterceptorByTarget(builder.target);
        if (interceptor != null) {
            // The interceptor's returned builder replaces the input, so it may carry a different
            // target from the one looked up.
            return interceptor.intercept(builder);
        }
        return builder;
    }
}
