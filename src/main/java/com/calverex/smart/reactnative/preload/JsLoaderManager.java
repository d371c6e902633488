/*
 * Loads further JS bundles into one shared React Native context, so several bundles can run in the
 * instance created for the first one. A ThingReactNativeHost is created lazily from the first
 * registered bundle info. load first makes sure the React context exists, then loads the named
 * bundle from its asset or file and notifies the caller. Each bundle info carries a memory-loaded
 * flag that is set once its script is handed to the catalyst instance, and loadBundle skips
 * flagged entries. In debug mode nothing is created or loaded and callbacks run at once.
 */
package com.calverex.smart.reactnative.preload;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.bridge.ReactContext;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost;

import java.util.ArrayList;
import java.util.List;

/**
 * use to load js bundle,support load js bundle from asset or file
 * UI线程调用或回调在 UI线程
 */
public class JsLoaderManager {
    private boolean mDebug;
    private ThingReactNativeHost mNativeHost;
    /**
     * Order matters: index 0 becomes the host's main bundle, and lookups by name, asset or path
     * stop at the first match.
     */
    private final List<ThingBundleInfo> mBundleInfos = new ArrayList<>();

    /**
     * Extra arguments for the host; like the debug flag, they are read only when the host is first
     * built, so setters must run before that.
     */
    private Bundle bundle;


    public interface ReactContextCallBack {
        void onInitialized();
    }

    /**
     * The callback waits for initialization while the context is not ready yet. If the context
     * already exists, it runs at once.
     */
    private void createReactContext(Application application, ReactContextCallBack callBack) {
        if (mDebug) {
            if (callBack != null) {
                callBack.onInitialized();
            }
            return;
        }

        // When creation has not started, a listener is registered and creation is started. When it
        // has started but no context exists yet, only the listener is added, so creation is never
        // started twice.
        ReactInstanceManager manager = getReactIM(application);
        boolean notStarted = !manager.hasStartedCreatingInitialContext();
        if (notStarted || manager.getCurrentReactContext() == null) {
            ReactInstanceManager.ReactInstanceEventListener listener = new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {
                    if (callBack != null) {
                        callBack.onInitialized();
                    }
                    // Removing itself keeps the callback from firing again if a context is
                    // initialized later.
                    manager.removeReactInstanceEventListener(this);
                }
            };
            manager.addReactInstanceEventListener(listener);
            if (notStarted) {
                manager.createReactContextInBackground();
            }
            return;
        }
        if (callBack != null) {
            callBack.onInitialized();
        }
    }

    private void fromAssets(Application application, String assetName) {
        fromAssets(application, assetName, false);
    }

    private void fromAssets(Application application, String assetName, boolean loadSynchronously) {
        // With no current context there is no catalyst instance, so the call does nothing and
        // leaves the bundle unflagged for a later retry.
        JSBundleLoaderDelegate catalystInstance = getCatalyst(application);
        if (catalystInstance != null) {
            try {
                catalystInstance.loadScriptFromAssets(application.getAssets(),
                        assetName,
                        loadSynchronously);
                // Only the first info whose asset name matches is flagged, and the flag stays
                // unset when the load throws because the loop sits inside the try.
                for (ThingBundleInfo info : mBundleInfos) {
                    if (info.getBundleAssetName().equals(assetName)) {
                        info.setMemoryLoaded(true);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void fromFile(Application application, String fileName) {
        fromFile(application, fileName, false);
    }

    private void fromFile(Application application, String fileName, boolean loadSynchronously) {
        JSBundleLoaderDelegate catalystInstance = getCatalyst(application);
        if (catalystInstance != null) {
            try {
                // The file path serves as both the source URL and the file name given to the
                // catalyst instance.
                catalystInstance.loadScriptFromFile(fileName, fileName, loadSynchronously);
                for (ThingBundleInfo info : mBundleInfos) {
                    if (info.getJsBundleFilePath().equals(fileName)) {
                        info.setMemoryLoaded(true);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadBundleThenNotify(Application application, String miniAppKey, ReactContextCallBack callBack) {
        loadBundle(application, miniAppKey);
        // The callback runs as soon as loadBundle returns, whether or not a matching unloaded
        // bundle was found and whether its load succeeded.
        if (callBack != null)
            callBack.onInitialized();
    }

    private void loadBundle(Application application, String miniAppKey) {
        for (ThingBundleInfo info : mBundleInfos) {
            // Entries already flagged are passed over, so calling load again with the same key
            // does not reload the script; a non-empty asset name takes priority over the file
            // path.
            if (info.getName().equals(miniAppKey) && !info.isMemoryLoaded()) {
                if (!TextUtils.isEmpty(info.getBundleAssetName())) {
                    fromAssets(application, info.getBundleAssetName());
                } else {
                    fromFile(application, info.getJsBundleFilePath());
                }
                break;
            }
        }
    }

    public void addBundleInfos(ThingBundleInfo info) {
        mBundleInfos.add(info);
    }

    public List<ThingBundleInfo> getBundleInfos() {
        // Returns the live list, so callers that add to it change what this manager can load.
        return mBundleInfos;
    }

    /**
     * 获取CatalystInstance
     */
    @Nullable()
    public CatalystInstance getCatalyst(Application application) {
        // Calling this builds the host, and with it the instance manager, if neither exists yet.
        ReactInstanceManager reactIM = getReactIM(application);
        if (reactIM != null) {
            ReactContext context = reactIM.getCurrentReactContext();
            if (context != null) {
                CatalystInstance catalystInstance = context.getCatalystInstance();
                return catalystInstance;
            }
        }
        return null;
    }

    /**
     * 获取ReactInstanceManager
     */
    public ReactInstanceManager getReactIM(Application application) {
        return getReactNativeHost(application).getReactInstanceManager();
    }

    /**
     * 获取ReactNativeHost
     */
    public ThingReactNativeHost getReactNativeHost(Application application) {
        if (mNativeHost != null) {
            return mNativeHost;
        }
        // Requires at least one bundle info, otherwise get(0) throws. The first bundle is flagged
        // because the host loads it itself as its main bundle, so loadBundle never loads it a
        // second time.
        mBundleInfos.get(0).setMemoryLoaded(true);
        mNativeHost = new ThingReactNativeHost(application, mDebug, bundle, mBundleInfos.get(0));
        return mNativeHost;
    }

    public boolean isDebug() {
        return mDebug;
    }

    @UiThread
    public void load(Application application, String miniAppKey) {
        load(application, miniAppKey, null);
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /**
     * 线程：UI线程
     * 调用或回调在 UI线程
     */
    @UiThread
    public void load(Application application, String miniAppKey, ReactContextCallBack callBack) {
        // In debug mode no context is created and no bundle is loaded; the callback is told at
        // once.
        if (mDebug) {
            if (callBack != null)
                callBack.onInitialized();
            return;
        }
        createReactContext(application, () -> loadBundleThenNotify(application, miniAppKey, callBack));
    }
}
