/*
 * Starts the app's SDK stack from an Application and passes login, logout, routing and service
 * registration on to the wrapper layer. init runs a fixed sequence: image loading, the home SDK,
 * the wrapper with the caller's listeners, theming, network version parameters, the optimus SDK,
 * an optional URL scheme from manifest metadata, a one-shot large-screen hook, and the native
 * sqlcipher library. Errors in the version step, the large-screen hook and the library load are
 * caught and logged, so they do not stop the other steps.
 */
package com.calverex.smart.bizbundle.initializer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.ServiceEventListener;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.home.sdk.OptimusManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.rnplugin.rnpluginapi.RNAPIUtil;
import com.calverex.smart.theme.ThingThemeInitializer;
import com.calverex.smart.utils.FrescoManager;
import com.calverex.smart.wrapper.api.ThingWrapper;

public class BizBundleInitializer {
    /**
     * Reads the APP_SCHEME_NAME string from the app's manifest metadata. It returns null when
     * there is no metadata bundle, when the key is absent or when the package lookup fails.
     */
    private static String getAppScheme(Application context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                return null;
            }
            return appInfo.metaData.getString("APP_SCHEME_NAME");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void init(Application application, RouteEventListener routeEventListener, ServiceEventListener serviceEventListener) {
        FrescoManager.initFresco(application);

        ThingHomeSdk.init(application);


        ThingWrapper.init(application, routeEventListener, serviceEventListener);

        ThingThemeInitializer.INSTANCE.init(application);

        try {
            // mAppVersion is set before it is added as the bizBaseVersion common parameter,
            // because that call reads the field. If any step here throws, the later steps in this
            // block are skipped, so the base version can be set while the RN version stays unset.
            ThingSmartNetWork.mAppVersion = new OptimusManager().version();
            ThingSmartNetWork.addCommonParams("bizBaseVersion", ThingSmartNetWork.mAppVersion);
            // The RN version is read by reflection on the static getAPPRNVersion method, which is
            // why the receiver is null. A missing method ends up in the catch below.
            ThingSmartNetWork.mAppRNVersion = (String) RNAPIUtil.class.getMethod("getAPPRNVersion").invoke(null);
            Log.e("BizBundleInitializer", "RNAPIUtil.getAPPRNVersion " + ThingSmartNetWork.mAppRNVersion);
        } catch (Exception e) {
            Log.e("BizBundleInitializer", "RNAPIUtil.getAPPRNVersion failed " + e.getMessage());
        }

        ThingOptimusSdk.init(application);

        // If the metadata has no scheme, the router's scheme is left as it was.
        if (getAppScheme(application) != null) {
            UrlRouter.setScheme(getAppScheme(application));
        }

        initLargeScreen(application);

        try {
            System.loadLibrary("sqlcipher");
        } catch (Throwable t) {
            Log.e("BizBundleInitializer", "loadLibrary sqlcipher " + t.getMessage());
        }
    }

    private static void initLargeScreen(Application context) {
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                try {
                    // LargeScreen is reached by reflection through its static INSTANCE field, and
                    // modeChanged gets the created activity as its Context. The callback is
                    // unregistered only on success, so after a failure the call is tried again
                    // when the next activity is created.
                    Object instance = LargeScreen.class.getField("INSTANCE").get(null);
                    LargeScreen.class.getMethod("modeChanged", new Class[]{Context.class}).invoke(instance, activity);
                    context.unregisterActivityLifecycleCallbacks(this);
                } catch (Exception e) {
                    Log.e("BizBundleInitializer", "initLargeScreen failed " + e.getMessage());
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * Wrapper login handling runs first, then the login pipeline scenario starts, named by its
     * class name string.
     */
    public static void onLogin() {
        ThingWrapper.onLogin();
        PipeLineManager.startApplicationScenarioPipeLine("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");
    }

    public static void onLogout(Context context) {
        ThingWrapper.onLogout(context);
        PipeLineManager.startApplicationScenarioPipeLine("com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType");
    }

    public static void registerRouter(RedirectService.UrlInterceptor urlInterceptor) {
        ThingWrapper.registerRouter(urlInterceptor);
    }

    public static <T extends MicroService, K extends T> void registerService(Class<T> interfaceClass, K implement) {
        ThingWrapper.registerService(interfaceClass, implement);
    }
}
