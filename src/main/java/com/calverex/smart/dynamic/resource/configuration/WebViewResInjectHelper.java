/*
 * Finds the APK path of the installed WebView package and adds it to an AssetManager by reflection
 * on hidden framework methods. getWebViewPackageInfo tries, in order, the cached path, a path
 * saved in secure preferences, and the package WebViewFactory reports after loading its provider.
 * After those come the source dir of the WebView context and finally a scan of known WebView
 * package names. The path found is kept in mRealAssetsPath, and while it is non-null every lookup
 * returns it without asking the system again. addAssetsPath runs this lookup and then injects the
 * result.
 */
package com.calverex.smart.dynamic.resource.configuration;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.dynamic.resource.DynamicResource;

import java.io.File;
import java.lang.reflect.Method;

public class WebViewResInjectHelper {
    /**
     * Scanned in this order; the first installed package wins.
     */
    private static String[] DEFAULT_PACKAGES = {"com.android.chrome", "com.android.webview", "com.google.android.webview"};
    private static final String WEBVIEW_PATH = "webview_path";
    /**
     * Cache shared by all lookups, set by whichever step first finds a path.
     */
    private static String mRealAssetsPath;
    /**
     * Guards the cycle getWebViewPackageInfo, getAssetsPath, getAssetsPathAboveN,
     * getDefaultWebViewPackage and back to getWebViewPackageInfo: while set, the scan does not
     * call back into getWebViewPackageInfo.
     */
    private static boolean sPackageInfoLookup;

    private static String getAssetsBelowN() {
        String webViewPackageName4Lollipop = getWebViewPackageName4Lollipop();
        if (webViewPackageName4Lollipop == null) {
            return getDefaultWebViewPackage();
        }
        String defaultWebViewResourceDir = getDefaultWebViewResourceDir(webViewPackageName4Lollipop);
        if (defaultWebViewResourceDir != null) {
            mRealAssetsPath = defaultWebViewResourceDir;
        }
        return defaultWebViewResourceDir;
    }

    private static String getAssetsPath() {
        String cachedPath = mRealAssetsPath;
        return cachedPath != null ? cachedPath : getAssetsPathAboveN();
    }

    private static String getAssetsPathAboveN() {
        try {
            Class<?> cls = Class.forName("android.webkit.WebViewFactory");
            Method declaredMethod = cls.getDeclaredMethod("getWebViewContextAndSetProvider", new Class[0]);
            declaredMethod.setAccessible(true);
            // The method is static, so the Class passed as receiver is ignored.
            Object webViewContext = declaredMethod.invoke(cls, new Object[0]);
            if (webViewContext instanceof Context) {
                String sourceDir = ((Context) webViewContext).getApplicationInfo().sourceDir;
                // An empty source dir or a non-Context result gives null without the package scan;
                // the scan is reached only when the reflection or the call throws.
                if (!TextUtils.isEmpty(sourceDir)) {
                    mRealAssetsPath = sourceDir;
                    return sourceDir;
                }
                return null;
            }
            return null;
        } catch (Throwable e) {
            return getDefaultWebViewPackage();
        }
    }

    /**
     * With nothing cached and none of the three packages installed, the first pass asks
     * getWebViewPackageInfo once with the flag set, so the nested pass through here skips that
     * call and returns null.
     */
    public static String getDefaultWebViewPackage() {
        String cachedPath = mRealAssetsPath;
        if (cachedPath != null) {
            return cachedPath;
        }
        String[] packages = DEFAULT_PACKAGES;
        int length = packages.length;
        int i = 0;
        while (true) {
            if (i < length) {
                String packageName = packages[i];
                String defaultWebViewResourceDir = getDefaultWebViewResourceDir(packageName);
                if (defaultWebViewResourceDir != null) {
                    mRealAssetsPath = defaultWebViewResourceDir;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        if (TextUtils.isEmpty(mRealAssetsPath) && !sPackageInfoLookup) {
            sPackageInfoLookup = true;
            try {
                getWebViewPackageInfo();
            } finally {
                // The finally resets the flag even when the nested lookup throws, so later calls
                // can try again.
                sPackageInfoLookup = false;
            }
        }
        return mRealAssetsPath;
    }

    private static String getDefaultWebViewResourceDir(String packageName) {
        try {
            // Prefers the base origin context from DynamicResource and falls back to the app
            // context; with neither, or when the package is not installed, the result is null and
            // the caller moves on.
            Context baseOriginContext = DynamicResource.getBaseOriginContext();
            if (baseOriginContext == null) {
                baseOriginContext = DynamicResource.getAppCtx();
            }
            if (baseOriginContext != null) {
                PackageInfo packageInfo = baseOriginContext.getPackageManager().getPackageInfo(packageName, 1152);
                if (packageInfo != null) {
                    return packageInfo.applicationInfo.sourceDir;
                }
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String getWebViewPackageName4Lollipop() {
        try {
            Class<?> cls = Class.forName("android.webkit.WebViewFactory");
            Method declaredMethod = cls.getDeclaredMethod("getWebViewPackageName", new Class[0]);
            if (declaredMethod != null) {
                declaredMethod.setAccessible(true);
                return (String) declaredMethod.invoke(null, new Object[0]);
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    private static AssetManager addAssetsPath2Manager(Context context, String path) {
        return addAssets2ManagerAboveN(context, path);
    }

    /**
     * Synchronized on the class, so one thread at a time runs the discovery; the same thread may
     * re-enter through the nested lookup in getDefaultWebViewPackage.
     */
    public static synchronized String getWebViewPackageInfo() {
        String cachedPath = mRealAssetsPath;
        if (cachedPath != null) {
            return cachedPath;
        }
        // A path saved by an earlier run is used while its file still exists.
        String savedPath = ThingSecurityPreferenceGlobalUtil.getString(WEBVIEW_PATH);
        if (!TextUtils.isEmpty(savedPath) && new File(savedPath).exists()) {
            mRealAssetsPath = savedPath;
            return savedPath;
        }
        try {
            Class<?> cls = Class.forName("android.webkit.WebViewFactory");
            Method declaredMethod = cls.getDeclaredMethod("getProvider", new Class[0]);
            declaredMethod.setAccessible(true);
            // The provider is obtained first only for its side effect of loading the WebView
            // package; getLoadedPackageInfo then reports that package.
            declaredMethod.invoke(cls, new Object[0]);
            Method method = cls.getMethod("getLoadedPackageInfo", new Class[0]);
            method.setAccessible(true);
            PackageInfo packageInfo = (PackageInfo) method.invoke(cls, new Object[0]);
            if (packageInfo != null) {
                String sourceDir = packageInfo.applicationInfo.sourceDir;
                mRealAssetsPath = sourceDir;
                // This is the path persisted under WEBVIEW_PATH and reused by the saved-path check
                // on a later run.
                ThingSecurityPreferenceGlobalUtil.set(WEBVIEW_PATH, sourceDir);
                return mRealAssetsPath;
            }
        } catch (Throwable e) {
        }
        // Any failure above, including a null package info, falls through to the WebView context
        // and package scan lookups.
        return getAssetsPath();
    }

    /**
     * Resolves the path before any reflection, then calls the hidden addAssetPathAsSharedLibrary
     * on the given manager; its result and any exception are discarded, so the caller cannot tell
     * whether the path was added.
     */
    public static void addAssetsPath(AssetManager assetManager) {
        Object[] args = {getWebViewPackageInfo()};
        try {
            Method declaredMethod = assetManager.getClass().getDeclaredMethod("addAssetPathAsSharedLibrary", String.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(assetManager, args);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a fresh AssetManager holding the app's own APK and then the given path, skipping empty
     * paths. On any exception it returns the context's existing assets.
     */
    private static AssetManager addAssets2ManagerBelowN(Context context, String path) {
        try {
            String packageResourcePath = context.getApplicationContext() != null ? context.getApplicationContext().getPackageResourcePath() : (TextUtils.isEmpty(context.getPackageResourcePath()) ? null : context.getPackageResourcePath());
            AssetManager assetManager = AssetManager.class.newInstance();
            Method declaredMethod = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            declaredMethod.setAccessible(true);
            if (!TextUtils.isEmpty(packageResourcePath)) {
                declaredMethod.invoke(assetManager, packageResourcePath);
            }
            if (!TextUtils.isEmpty(path)) {
                declaredMethod.invoke(assetManager, path);
            }
            return assetManager;
        } catch (Exception e) {
            return context.getResources().getAssets();
        }
    }

    private static AssetManager addAssets2ManagerAboveN(Context context, String path) {
        AssetManager assets = context.getAssets();
        if (TextUtils.isEmpty(path)) {
            return DynamicResource.getBaseOriginContext().getAssets();
        }
        try {
            Method declaredMethod = assets.getClass().getDeclaredMethod("addAssetPathAsSharedLibrary", String.class);
            declaredMethod.setAccessible(true);
            return ((Integer) declaredMethod.invoke(assets, path)).intValue() != 0 ? assets : DynamicResource.getBaseOriginContext().getAssets();
        } catch (Exception e) {
            return assets;
        }
    }
}
