/*
 * Resolves route targets to Activity or Fragment classes and opens them. The singleton fills its
 * tables once, at construction, from module configuration. In class-cache mode, target-to-Class
 * entries go straight into mLoadedTargetMap. Otherwise, target-to-class-name entries go into
 * mTargetClassMap, and each class is loaded on first use and kept in mLoadedTargetMap. jump2Target
 * moves work to the UI thread when needed, then doRealJump builds the class through its no-arg
 * constructor to tell Activities from Fragments: Activities are launched through startActivity,
 * and Fragments receive the params as arguments and are returned.
 */
package com.calverex.smart.framework.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.framework.config.ModuleConfigClazzCache;
import com.calverex.smart.framework.config.ModuleConfigLoader;
import com.calverex.smart.framework.config.PageRouteModel;
import com.calverex.smart.framework.config.RoutePageModel;
import com.calverex.smart.framework.util.AppUtils;

import java.lang.ref.Reference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转分发器
 */
class PageRouteDispatcher {
    private static final String TAG = "PageRouteDispatcher";

    /**
     * Holder idiom: INSTANCE, and with it the config read in initRouteRes, is created on the first
     * getInstance call, and JVM class initialization runs that only once.
     */
    public static class InstanceHolder {
        private static final PageRouteDispatcher INSTANCE = new PageRouteDispatcher();

        private InstanceHolder() {
        }
    }


    /**
     * Filled only in JSON mode, where it maps each target to a class name that has not been loaded
     * yet.
     */
    private HashMap<String, String> mTargetClassMap = new HashMap<>(40); //页面路由目标跳转地址和页面类名映射
    /**
     * Acts as a cache of loaded classes in JSON mode, but in class-cache mode it is the whole
     * route table, so a miss there means the target is unknown.
     */
    private HashMap<String, Class<?>> mLoadedTargetMap = new HashMap<>(20); //已加载的映射

    private boolean isInit;

    public static PageRouteDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private PageRouteDispatcher() {
        initRouteRes();
    }

    /**
     * 初始化页面路由映射
     */
    private void initRouteRes() {
        // 使用 class 执行
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            // The early return below leaves mTargetClassMap empty in class-cache mode, and
            // doRealJump and resolvePath rely on that.
            Map<String, RoutePageModel> pageRouteMap = ModuleConfigClazzCache.getInstance().getPageRouteMap();
            if (pageRouteMap != null && !pageRouteMap.isEmpty()) {
                for (Map.Entry<String, RoutePageModel> entry : pageRouteMap.entrySet()) {
                    mLoadedTargetMap.put(entry.getKey(), entry.getValue().name);
                }
            }
            return;
        }

        Map<String, PageRouteModel> pageRouteMap = ModuleConfigLoader.getInstance().getPageRouteMap();
        if (pageRouteMap != null && !pageRouteMap.isEmpty()) {
            for (Map.Entry<String, PageRouteModel> entry : pageRouteMap.entrySet()) {
                mTargetClassMap.put(entry.getKey(), entry.getValue().name);
            }
        }
    }

    /**
     * 跳转到指定页面
     *
     * @param builder 跳转目标地址
     */
    public Object jump2Target(UrlBuilder builder) {
        // Off the main thread the jump is posted to the UI thread and a fresh Object is returned
        // at once, so the caller cannot tell a found route from a missing one, and a Fragment
        // created later is dropped by jump2TargetLambda.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            ThreadEnv.ui().execute(() -> jump2TargetLambda(builder));
            return new Object();
        } else {
            return doRealJump(builder);
        }
    }

    /**
     * 执行跳转
     * @param builder url参数对象
     */
    private Object doRealJump(UrlBuilder builder) {
        // Stays null in class-cache mode, which keeps the lazy class load below from running.
        String targetClassName = null;
        // 使用 class 执行
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            if (mLoadedTargetMap.get(builder.target) == null) {
                LogUtil.w(TAG, " no Activity or Fragment be found to resolve this path : " + builder.target);
                return null;
            }
        }
        // 使用 json 执行
        else {
            targetClassName = mTargetClassMap.get(builder.target);
            if (targetClassName == null) {
                LogUtil.w(TAG, " no Activity or Fragment be found to resolve this path : " + builder.target);
                return null;
            }
        }

        try {
            // JSON mode: the first jump to a target loads its class through the app class loader
            // and caches it, so later jumps skip the load. A failed load goes to the catch and
            // returns null.
            Class<?> targetClazz = mLoadedTargetMap.get(builder.target);
            if (targetClazz == null && targetClassName != null) {
                targetClazz = AppUtils.getClassLoader().loadClass(targetClassName);
                mLoadedTargetMap.put(builder.target, targetClazz);
            }

            if (targetClazz == null) {
                LogUtil.w(TAG, " no Activity or Fragment be found to resolve this path : " + builder.target);
                return null;
            }

            // Requires a public no-arg constructor, otherwise NoSuchMethodException is caught and
            // null returned. The instance is only used to test the type; for Activities the Intent
            // carries the class and the system makes its own instance.
            Constructor<?> constructor = targetClazz.getConstructor();
            Object target = constructor.newInstance();

            Context context = builder.context;
            if (target instanceof Activity) {
                Intent intent = new Intent(context, targetClazz);
                intent.putExtras(builder.params);
                if (!(context instanceof Activity)) {
                    //Calling startActivity() from outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(intent, builder);
            } else if (target instanceof Fragment) {
                ((Fragment) target).setArguments(builder.params);
                // Only Fragment targets return non-null. Activity targets and any other type fall
                // through to null.
                return target;
            }
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException ex) {
            LogUtil.d(TAG, ex.toString());
        }
        return null;
    }


    /**
     * 根据页面路由映射关系表 进行跳转
     *
     * @param builder url参数对象
     */
    private void jump2TargetLambda(final UrlBuilder builder) {
        doRealJump(builder);
    }

    /**
     * 根据URL判断是否是路由地址,判断依据为URL的目标地址是否在页面路由映射表中
     * @param url 参数
     * @return 返回路由对应的目标地址
     */
    public Class<?> resolvePath(String url) {
        // Cache first. On a cache miss in class-cache mode the answer is null; in JSON mode the
        // named class is loaded, cached, and returned, and a failed load prints the trace and
        // gives null.
        if (mLoadedTargetMap.containsKey(url)) {
            return mLoadedTargetMap.get(url);
        }

        // 使用 class 执行
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            return null;
        }
        // 使用 json 执行
        else {
            if (mTargetClassMap.containsKey(url)) {
                try {
                    Class<?> result = AppUtils.getClassLoader().loadClass(mTargetClassMap.get(url));
                    mLoadedTargetMap.put(url, result);
                    return result;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }


    /**
     * 页面跳转
     *
     * @param target
     * @param builder
     */
    public void startActivity(Intent target, final UrlBuilder builder) {
        // A requestCode of -1 means no result is wanted. With any other value the context must be
        // an Activity, otherwise a warning is logged and nothing is started. A live current
        // Fragment is preferred so the result reaches that Fragment, and its reference is cleared
        // after this one use.
        if (builder.requestCode != -1) {
            if (builder.context instanceof Activity) {
                Reference<Fragment> currentFragmentReference = builder.getCurrentFragment();
                if (currentFragmentReference != null && currentFragmentReference.get() != null) {
                    currentFragmentReference.get().startActivityForResult(target, builder.requestCode, null);
                    //数据传递完后，清除
                    currentFragmentReference.clear();
                } else {
                    ((Activity) builder.context).startActivityForResult(target, builder.requestCode, null);
                }
            } else {
                LogUtil.w(TAG, "!!! startActivityForResult caller context must be Activity");
            }
        } else {
            // The plain start path works with any Context, because doRealJump has already added
            // FLAG_ACTIVITY_NEW_TASK for non-Activity contexts.
            builder.context.startActivity(target, null);
        }
    }
}
