/*
 * Application-wide activity callback that adds the WebView package's resource path to an
 * AssetManager when a WebView screen appears. An activity whose class name is the WebView activity
 * gets the path added to its own assets at creation. Any other FragmentActivity instead gets a
 * fragment callback that does the same for the attaching context's assets when a fragment named as
 * the WebView fragment attaches. The other lifecycle hooks do nothing.
 */
package com.calverex.smart.dynamic.resource;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calverex.smart.dynamic.resource.configuration.WebViewResInjectHelper;

class WebviewActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private static final String WEBVIEW_ACTIVITY = "com.calverex.smart.jsbridge.base.webview.WebViewActivity";
    private static final String WEBVIEW_FRAGMENT = "com.calverex.smart.jsbridge.base.webview.WebViewFragment";

    public WebviewActivityLifecycleCallback() {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // Classes are compared by exact name, so a subclass of either WebView class does not
        // match, and no compile-time reference to those classes is needed.
        if (WEBVIEW_ACTIVITY.equals(activity.getClass().getName())) {
            WebViewResInjectHelper.addAssetsPath(activity.getAssets());
        } else if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override // androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
                public void onFragmentAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context context) {
                    super.onFragmentAttached(fragmentManager, fragment, context);
                    if (WebviewActivityLifecycleCallback.WEBVIEW_FRAGMENT.equals(fragment.getClass().getName())) {
                        WebViewResInjectHelper.addAssetsPath(context.getAssets());
                    }
                }
            }, true);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
