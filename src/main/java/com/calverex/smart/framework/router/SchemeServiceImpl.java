/*
 * Entry point for URL routing and module events. execute(Context, url, ...) sorts URLs by scheme.
 * http, https and file go to H5Service. A supported app scheme becomes a UrlBuilder whose target
 * is the host and whose params merge the query with the caller's bundle. Anything else is reported
 * as a failure. execute(UrlBuilder) moves to the UI thread; doFinalGo applies an optional
 * RedirectService and then the route interceptors, and go hands the target to its owning ModuleApp
 * or falls back to PageRouteDispatcher. Failures go to the registered listener's onFaild with code
 * 1 for a bad URL, builder or scheme, 2 for a missing H5Service and 3 for an unknown target.
 * sendEvent fans a named event out to consumer modules on the thread each one asks for.
 */
package com.calverex.smart.framework.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.H5Service;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.framework.app.ModuleAppManager;
import com.calverex.smart.framework.config.EventModule;
import com.calverex.smart.framework.pipeline.SmartExecutor;

import java.util.List;
import java.util.Set;

public class SchemeServiceImpl extends SchemeService {

    private static final String TAG = "SchemeServiceImpl";

    /**
     * 判断是否为web app
     */
    private static final String URL_HTTP = "http";
    private static final String URL_HTTPS = "https";
    private static final String URL_FILES = "file";


    /**
     * 支持的scheme
     */
    private static final String SUPPORT_SCHEME = "thingSmart";

    /**
     * Starts as SUPPORT_SCHEME and is replaced by setScheme; isSchemeSupport accepts both the
     * constant and the current value, ignoring case.
     */
    private String appScheme = SUPPORT_SCHEME;

    private RouteEventListener routeEventListener;



    /**
     * Bound to the main looper so sendEvent can post main-thread consumers when called from a
     * worker thread.
     */
    private Handler handler;

    public SchemeServiceImpl() {
        handler = new Handler(Looper.getMainLooper());
    }



    private void doFinalGo(UrlBuilder urlBuilder) {
        // A null builder or a null target is reported with code 1, so the listener may receive a
        // null builder.
        if (urlBuilder == null || urlBuilder.target == null) {
            if (routeEventListener != null) {
                routeEventListener.onFaild(1, urlBuilder);
            }
            LogUtil.e(TAG, "invalid urlBuilder app is null");
            return;
        }

        // When a RedirectService is registered, routing goes on only if it calls onContinue,
        // possibly with a different builder. The interceptor callback only logs, so the route ends
        // there. Route interceptors always run after the redirect, never before.
        RedirectService redirectService = (RedirectService) MicroServiceManager.getInstance().findServiceByInterface(RedirectService.class.getName());
        //重定向
        if (redirectService != null) {
            LogUtil.d(TAG, "urlBuilder redirect before: " + urlBuilder.target);
            redirectService.redirectUrl(urlBuilder, new RedirectService.InterceptorCallback() {
                @Override
                public void interceptor(@Nullable String message) {
                    LogUtil.d(TAG, "interceptor: " + message);
                }

                @Override
                public void onContinue(UrlBuilder builder) {
                    go(RouterInterceptorManager.getInstance().routeByInterceptor(builder));
                }
            });
        } else {
            go(RouterInterceptorManager.getInstance().routeByInterceptor(urlBuilder));
        }

    }

    /**
     * 代理到App
     *
     * @param urlBuilder
     */
    private void go(UrlBuilder urlBuilder) {
        LogUtil.d(TAG, "urlBuilder redirect after ===: " + urlBuilder.target);
        // A ModuleApp that owns the target wins over page routes. The resolvePath call also loads
        // and caches the class that jump2Target then uses. jump2Target's return value is dropped,
        // so a Fragment target produces no visible result here.
        ModuleApp moduleApp = ModuleAppManager.getInstance().getModuleAppByTarget(urlBuilder.target);
        if (moduleApp == null) {
            if (PageRouteDispatcher.getInstance().resolvePath(urlBuilder.target) != null) {
                PageRouteDispatcher.getInstance().jump2Target(urlBuilder);
            } else {
                LogUtil.e(TAG, "Invalid target, no app found: " + urlBuilder.target);
                if (routeEventListener != null) {
                    routeEventListener.onFaild(3, urlBuilder);
                }
                return;
            }
        } else {
            LogUtil.d(TAG, "go: " + urlBuilder.target);
            moduleApp.route(urlBuilder.context, urlBuilder.target, urlBuilder.params, urlBuilder.requestCode);
        }
    }

    /**
     * 旧版 scheme 逐字符比较（不区分大小写）
     */
    private boolean isOldSchemeSupport(String scheme) {
        // The length check comes first so charAt never runs past either string. The scheme is then
        // lowercased and compared, char by char, with the fixed code-point table below.
        if (scheme.length() != 9) {
            return false;
        }

        String targetStr = scheme.toLowerCase();
        int[] chars = new int[]{116, 117, 121, 97, 115, 109, 97, 114, 116};
        for (int i = 0; i < 9; i++) {
            char t = targetStr.charAt(i);
            System.out.println((int) t);
            if (t != chars[i]) {
                return false;
            }
        }
        return true;
    }

    private void executeLambda(final UrlBuilder builder) {
        doFinalGo(builder);
    }

    @Override
    public void execute(Context context, String url, Bundle bundle, int requestCode) {
        UrlBuilder urlBuilder;
        // Null or empty URLs are reported with code 1 and a builder with an empty target.
        if (TextUtils.isEmpty(url)) {
            if (routeEventListener != null) {
                routeEventListener.onFaild(1, new UrlBuilder(context, "", url, requestCode, bundle));
            }
            LogUtil.e(TAG, "invalid url: " + url);
            return;
        }
        Uri uri = Uri.parse(url);
        // The web schemes are compared case-sensitively with equals, so an upper-case HTTP URL
        // skips the web branch and is checked by isSchemeSupport instead.
        String scheme = uri.getScheme();

        //根据http、https、file的scheme判断为web路由
        if (URL_HTTP.equals(scheme) || URL_HTTPS.equals(scheme) || URL_FILES.equals(scheme)) {
            LogUtil.d(TAG, "go web url");
            H5Service h5Service = (H5Service) MicroContext.getServiceManager().findServiceByInterface(H5Service.class.getName());
            if (h5Service != null) {
                h5Service.execute(context, url, bundle);
            } else {
                if (routeEventListener != null) {
                    routeEventListener.onFaild(2, new UrlBuilder(context, "", url, requestCode, bundle));
                }
                LogUtil.e(TAG, "no H5Service found");
            }
            return;
        }


        if (isSchemeSupport(scheme)) {
            String target = uri.getHost();
            if (TextUtils.isEmpty(target)) {
                if (routeEventListener != null) {
                    routeEventListener.onFaild(1, new UrlBuilder(context, "", url, requestCode, bundle));
                }
                LogUtil.e(TAG, "TODO  invalid url, no target set: " + url);
                return;
            }

            Set<String> set = uri.getQueryParameterNames();
            Bundle newBundle = new Bundle();
            if (set != null && !set.isEmpty()) {
                for (String key : set) {
                    newBundle.putString(key, uri.getQueryParameter(key));
                }
            }
            // The caller's bundle is applied after the query values, so its keys override query
            // parameters with the same name.
            if (bundle != null) {
                newBundle.putAll(bundle);
            }
            // The builder keeps the original URL next to the target and the merged params.
            urlBuilder = new UrlBuilder(context, target, url);
            urlBuilder.putExtras(newBundle);
            urlBuilder.setRequestCode(requestCode);
            execute(urlBuilder);
        } else {
            LogUtil.w(TAG, "Invalid scheme: " + url);
            if (routeEventListener != null) {
                routeEventListener.onFaild(1, new UrlBuilder(context, "", url, requestCode, bundle));
            }
        }
    }

    /**
     * 获取appScheme
     *
     * @return
     */
    @Override
    public String getAppScheme() {
        return appScheme;
    }

    @Override
    public String getModuleClassByTarget(String target) {
        return ModuleAppManager.getInstance().getModuleClassByTarget(target);
    }

    /**
     * 是否是支持的scheme
     *
     * @param scheme
     * @return
     */
    @Override
    public boolean isSchemeSupport(String scheme) {
        //其中有一个Scheme支持,即认为支持
        if (TextUtils.isEmpty(scheme)) {
            // Null and empty schemes are rejected before scheme.equalsIgnoreCase is called. After
            // that, the constant, the current appScheme or the old-scheme table is enough, and a
            // null appScheme just fails that one test.
            return false;
        } else if (SUPPORT_SCHEME.equalsIgnoreCase(scheme) || scheme.equalsIgnoreCase(appScheme) || isOldSchemeSupport(scheme)) {
            return true;
        }
        return false;
    }

    @Override
    public void registerRouteEventListener(RouteEventListener listener) {
        // Only one listener is held: a new registration replaces the old one, and null turns
        // failure reporting off.
        routeEventListener = listener;
    }


    @Override
    public void sendEvent(String eventName, Bundle params) {
        ModuleAppManager moduleAppManager = ModuleAppManager.getInstance();
        //获取事件消费者
        List<EventModule> consumers = moduleAppManager.getEventApps(eventName);
        // An event with no consumer list returns at once, and consumers whose ModuleApp cannot be
        // found are logged and skipped.
        if (consumers == null) {
            return;
        }
        long l = System.currentTimeMillis();
        for (EventModule consumer : consumers) {
            final ModuleApp moduleApp = moduleAppManager.getModuleAppByClass(consumer.name);
            if (moduleApp == null) {
                LogUtil.e(TAG, "no app found: " + consumer.name);
                continue;
            }

            /*
             * 根据 thread 属性决定事件在哪个线程执行
             */

            if (Looper.myLooper() == Looper.getMainLooper()) {
                // thread=true means run off the main thread: it is posted to SmartExecutor when
                // called on the main thread and run inline when already on a worker. thread=false
                // means run on the main thread: inline there, posted through handler otherwise.
                // The logged time therefore counts only inline calls.
                if (consumer.thread) {
                    SmartExecutor.getInstance().postTask(new SmartExecutor.TaggedRunnable(consumer.name) {
                        @Override
                        public void run() {
                            moduleApp.invokeEvent(eventName, params);
                        }
                    });

                } else {
                    moduleApp.invokeEvent(eventName, params);
                }
            } else {
                if (consumer.thread) {
                    moduleApp.invokeEvent(eventName, params);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            moduleApp.invokeEvent(eventName, params);
                        }
                    });
                }
            }

        }
        LogUtil.d(TAG, "invoke event " + eventName + "take: " + (System.currentTimeMillis() - l));
    }

    @Override
    public void setScheme(String scheme) {
        // The value is stored without checks and is read by isSchemeSupport on the next URL.
        this.appScheme = scheme;
    }

    @Override
    public void execute(UrlBuilder builder) {
        // Same UI-thread hop as PageRouteDispatcher.jump2Target: off the main thread the work is
        // posted and this returns at once, and on the main thread routing runs synchronously.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            ThreadEnv.ui().execute(() -> executeLambda(builder));
        } else {
            doFinalGo(builder);
        }
    }
}
