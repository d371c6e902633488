/*
 * Process-wide registry of mini app instances and their lifecycle. Instances live in miniApps
 * under makeKey(id, extraId), apps being built are tracked in preparingApps with an uptime stamp,
 * and currentApp receives the show and hide calls. Construction posts a LifecycleRegisterTask to
 * the UI thread, which wires a GZLLifecycleListener back into onHostAppShow, onHostAppHide and
 * onActivityChanged. Creation and preload calls go to preloadManager and do nothing or return null
 * while it is unset; two of the createMiniApp overloads first block on readyLatch. Removing a
 * child app hides it, shows its parent again and clears the relation on both sides.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload;
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag;
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.miniapp.preload.GZLPreloadManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 1.统一管理MiniApp
 * 2.处理App生命周期变化
 */
public class GZLMiniAppManager implements IMiniAppPreload, GZLLifecycleListener.GZLLifecycleCallback {
    /**
     * Double-checked singleton: volatile makes a fully built instance visible to threads that read
     * it without taking the lock.
     */
    public static volatile GZLMiniAppManager instance;

    public static boolean debugMode;

    public final Tag tag = new Tag("GZLMiniAppManager");

    /*当前MiniApp*/
    public MiniApp currentApp;

    /**
     * Defaults to true, and isReady reads it while holding lock.
     */
    public static boolean ready = true;

    /**
     * Zero-length array used here only as the monitor that guards ready.
     */
    public static final byte[] lock = new byte[0];

    /*是否宿主App第一次启动*/
    public boolean firstStart = true;

    /**
     * 所有已创建MiniApp
     */
    public final ConcurrentHashMap<String, MiniApp> miniApps = new ConcurrentHashMap<>();

    /*正在创建的MiniApp*/
    public final ConcurrentHashMap<String, Long> preparingApps = new ConcurrentHashMap<>();

    /*预加载管理*/
    public GZLPreloadManager preloadManager;

    public HashMap cacheMap;

    /* Messages for a child mini app not loaded yet, by its parent's key (makeKey). */
    public final Map<String, List<String>> pendingMap = new java.util.concurrent.ConcurrentHashMap<>();

    public ArrayList cacheList;

    /* Callbacks waiting on a plugin context; released by the plugin service. */
    public ArrayList<com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultHandleCallback> pendingList;

    /*准备完成标记*/
    public final CountDownLatch readyLatch = new CountDownLatch(1);

    public static GZLMiniAppManager getInstance() {
        if (instance == null) {
            synchronized (GZLMiniAppManager.class) {
                if (instance == null) {
                    instance = new GZLMiniAppManager();
                }
            }
        }
        return instance;
    }

    /**
     * The registration is posted to the UI thread, so it runs after the constructor returns. If
     * posting fails, the error is logged and the instance is still created, but without lifecycle
     * callbacks.
     */
    public GZLMiniAppManager() {
        try {
            ThreadEnv.ui().execute(new LifecycleRegisterTask(this, 1));
        } catch (Exception e) {
            tag.logE(e, "registerLifecycleCallbacks failed");
        }
    }

    /**
     * A null app or an empty id is silently ignored, and an existing entry under the same key is
     * replaced. Example: id "a1" with extraId "p" is stored under "a1_p", and with no extraId
     * under "a1".
     */
    public void addMiniApp(MiniApp miniApp, String miniAppId, String extraId) {
        if (miniApp == null || TextUtils.isEmpty(miniAppId)) {
            return;
        }
        String key = GZLMiniAppManager.makeKey(miniAppId, extraId);
        miniApps.put(key, miniApp);
        tag.logI("+++ Add miniApp: " + key + ", total: " + miniApps.size());
    }

    @Override
    public void addPreloadListener(OnPreloadListener listener) {
        if (preloadManager != null) {
            preloadManager.addPreloadListener(listener);
        }
    }

    @Override
    public void clearListener() {
        if (preloadManager != null) {
            preloadManager.listener = null;
        }
    }

    @Override
    public MiniApp createMiniApp() {
        try {
            // Blocks the calling thread until readyLatch reaches zero. An interrupt is rethrown as
            // an unchecked exception and the interrupt status is not restored.
            readyLatch.await();
            return preloadManager == null ? null : preloadManager.createMiniApp();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Linear scan by miniAppId alone, ignoring extraId. If several instances share an id, which
     * one is returned depends on the map's iteration order.
     */
    public MiniApp findMiniAppById(String miniAppId) {
        if (!TextUtils.isEmpty(miniAppId)) {
            for (MiniApp content : miniApps.values()) {
                if (content != null && Objects.equals(content.miniAppId, miniAppId)) {
                    return content;
                }
            }
        }
        return null;
    }

    /**
     * Exact lookup under makeKey(miniAppId, extraId). An empty id or a missing key gives null.
     */
    public MiniApp getMiniApp(String miniAppId, String extraId) {
        if (!TextUtils.isEmpty(miniAppId)) {
            String key = GZLMiniAppManager.makeKey(miniAppId, extraId);
            if (miniApps.containsKey(key)) {
                return miniApps.get(key);
            }
        }
        return null;
    }

    /**
     * Returns true for an app that is still being prepared or already exists. When a uniqueCode is
     * given, it replaces the id-based key in the preparing check and also enables the fallback
     * scan by panelId.
     */
    public boolean isMiniAppRunning(String miniAppId, String extraId, String uniqueCode) {
        // 首先查找创建中缓存
        if (!TextUtils.isEmpty(uniqueCode)) {
            Long time = preparingApps.get(uniqueCode);
            // A preparing entry counts for only 10 seconds of uptime. Stamped at 5000 ms, it
            // counts until 14999 ms; from 15000 on, the method falls through to the instance
            // lookups.
            if (time != null && SystemClock.uptimeMillis() - time < 10 * 1000) {
                tag.logI("Is MiniApp running (" + miniAppId + ", " + extraId + ", " + uniqueCode + ")? - Preparing");
                return true;
            }
        } else {
            String key = GZLMiniAppManager.makeKey(miniAppId, extraId);
            if (!TextUtils.isEmpty(key)) {
                Long time = preparingApps.get(key);
                if (time != null && SystemClock.uptimeMillis() - time < 10 * 1000) {
                    tag.logI("Is MiniApp running (" + miniAppId + ", " + extraId + ", " + uniqueCode + ")? - Preparing");
                    return true;
                }
            }
        }
        // 查询miniApp实例
        MiniApp miniApp = getMiniApp(miniAppId, extraId);
        // 如果miniApp为空且panelId不为空，尝试在所有miniApp中查找panelId相等的实例
        if (miniApp == null && !TextUtils.isEmpty(uniqueCode)) {
            // Copies the values so the scan runs on a snapshot while other threads add or remove
            // apps.
            List<MiniApp> values = new ArrayList<>(miniApps.values());
            if (!values.isEmpty())
                for (MiniApp app : values) {
                    if (app != null && TextUtils.equals(app.panelId, uniqueCode)) {
                        // 找到一致的miniApp
                        miniApp = app;
                        break;
                    }
                }
        }
        tag.logI("Is MiniApp running (" + miniAppId + ", " + extraId + ", " + uniqueCode + ")? - " + (miniApp != null));
        return miniApp != null;
    }

    /**
     * Removal runs first, so by the time appOnUnload is called the app is already gone from
     * miniApps, hidden and detached from its parent.
     */
    public void unloadMiniApp(String miniAppId, String extraId, Map launchOptions) {
        MiniApp miniApp = removeMiniApp(miniAppId, extraId, launchOptions);
        if (miniApp != null) {
            miniApp.appOnUnload();
        }
    }

    /**
     * Only one of the two ids has to be non-empty, and makeKey builds the key from both. Example:
     * an empty miniAppId with extraId "p" looks up "_p".
     */
    public MiniApp removeMiniApp(String miniAppId, String extraId, Map launchOptions) {
        // 检查参数
        if (TextUtils.isEmpty(miniAppId) && TextUtils.isEmpty(extraId)) {
            tag.logE("Cant remove miniApp, miniAppId=" + miniAppId + ", extraId=" + extraId);
            return null;
        }
        // 查找删除缓存实例
        String key = GZLMiniAppManager.makeKey(miniAppId, extraId);
        MiniApp miniApp = null;
        if (miniApps.containsKey(key)) {
            miniApp = miniApps.remove(key);
            tag.logI("--- Remove miniApp: " + key + ", total: " + miniApps.size());
        } else {
            tag.logE("Cant find miniApp to remove, miniAppId=" + miniAppId + ", extraId=" + extraId);
        }

        if (miniApp != null) {
            // The removed app is hidden before its parent is shown, so the hide callback comes
            // before the show callback.
            miniApp.appOnHide();
            miniApp.setOpened(false);

            // The parent is found through the ids stored in the child's relation info and resumed
            // with the caller's launchOptions. Its child links are then cleared so it no longer
            // points at the removed app.
            RelationInfo relationInfo = miniApp.getRelationInfo();
            MiniApp parent = getMiniApp(relationInfo.parentMiniAppId, relationInfo.parentExtraId);
            if (parent != null) {
                parent.appOnShow(launchOptions);
                RelationInfo parentRelation = parent.getRelationInfo();
                parentRelation.childMiniAppId = null;
                parentRelation.childExtraId = null;
            }
            // 解除当前miniApp关联
            miniApp.relationInfo = null;
        }
        return miniApp;
    }

    /**
     * Switching to a different app hides the old one before showing the new one. Passing the same
     * instance does nothing, and passing null hides the current app and clears it.
     */
    public void setCurrentMiniApp(MiniApp currentApp) {
        if (this.currentApp != currentApp) {
            /*尝试关闭上一个miniApp*/
            if (this.currentApp != null) {
                this.currentApp.appOnHide();
            }
            this.currentApp = currentApp;
            if (currentApp != null) {
                currentApp.appOnShow(null);
            }
        }
    }

    /**
     * Uses the same key choice as startPreparing: a uniqueCode removes only the entry stored under
     * it, and otherwise the makeKey entry is removed.
     */
    public void finishPreparing(String miniAppId, String extraId, String uniqueCode) {
        if (!TextUtils.isEmpty(uniqueCode)) {
            tag.logI("Finish preparing MiniApp: " + uniqueCode);
            preparingApps.remove(uniqueCode);
        } else {
            String key = GZLMiniAppManager.makeKey(miniAppId, extraId);
            if (!TextUtils.isEmpty(key)) {
                tag.logI("Finish preparing MiniApp: " + key);
                preparingApps.remove(key);
            } else {
                tag.logE("Finish preparing MiniApp failed, miniAppId=" + miniAppId + ", extraId=" + extraId + ", uniqueCode=" + uniqueCode);
            }
        }
    }

    /**
     * Stamps the key with SystemClock.uptimeMillis(), which does not jump when the wall clock
     * changes. isMiniAppRunning treats the stamp as live for 10 seconds, and calling this again
     * refreshes it.
     */
    public void startPreparing(String miniAppId, String extraId, String uniqueCode) {
        if (!TextUtils.isEmpty(uniqueCode)) {
            tag.logI("Start preparing MiniApp: " + uniqueCode);
            preparingApps.put(uniqueCode, SystemClock.uptimeMillis());
        } else {
            String key = GZLMiniAppManager.makeKey(miniAppId, extraId);
            if (!TextUtils.isEmpty(key)) {
                tag.logI("Start preparing MiniApp: " + key);
                preparingApps.put(key, SystemClock.uptimeMillis());
            } else {
                tag.logE("Start preparing MiniApp failed, miniAppId=" + miniAppId + ", extraId=" + extraId + ", uniqueCode=" + uniqueCode);
            }
        }
    }

    /*Host App Lifecycle*/
    @Override
    public void onActivityChanged(Activity activity) {
        if (currentApp == null) {
            return;
        }
        // A positive type shows the current app. Type 1 sets the window env to the inverse of
        // GZLPadUtil.isPadLayout(), while any other positive type sets it to true and records this
        // activity. A type of zero or less hides the app.
        int type = GZLMiniAppUtil.getMiniAppType(activity, currentApp.miniAppId);
        if (type > 0) {
            currentApp.appOnShow(null);
            if (type == 1) {
                currentApp.setWindowEnv(!GZLPadUtil.isPadLayout());
            } else {
                currentApp.setWindowEnv(true);
                currentApp.setCurrentActivity(activity);
            }
        } else {
            currentApp.appOnHide();
        }
    }

    @Override
    public void onHostAppHide() {
        if (currentApp != null) {
            currentApp.appOnHide();
        }
    }

    /*Host App Lifecycle*/
    @Override
    public void onHostAppShow() {
        // Passes null launch options, unlike removeMiniApp, which forwards the caller's options to
        // the parent.
        if (currentApp != null) {
            currentApp.appOnShow(null);
        }
    }

    /*Preload*/
    @Override
    public void preCreateMiniApp() {
        if (preloadManager != null) {
            preloadManager.preCreateMiniApp();
        }
    }

    @Override
    public void preloadMiniApp(MiniApp miniApp, OnPreloadListener listener) {
        if (preloadManager != null) {
            preloadManager.preloadMiniApp(miniApp, listener);
        }
    }

    @Override
    public MiniApp createMiniApp(boolean reuse) {
        try {
            readyLatch.await();
           return preloadManager == null ? null : preloadManager.createMiniApp(reuse);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public MiniApp createMiniApp(String miniAppId, String extraId, boolean reuse, int reusePolicy, String uniqueCode) {
        // Unlike the two overloads above, this one does not wait on readyLatch, so it returns null
        // at once if preloadManager is still unset.
        return preloadManager == null ? null : preloadManager.createMiniApp(miniAppId, extraId, reuse, reusePolicy, uniqueCode);
    }

    public static String makeKey(String miniAppId, String extraId) {
        // An empty or null extraId gives the bare miniAppId, so ("a1", null) and ("a1", "") map to
        // the same key.
        return TextUtils.isEmpty(extraId) ? miniAppId : miniAppId + "_" + extraId;
    }

    public static boolean isReady() {
        // Synchronized on lock, so the reader sees the latest value written under that same lock.
        synchronized (lock) {
            return ready;
        }
    }

    /** Channel messages for mini apps whose service has not loaded yet, by makeKey(id, extraId). */
    public HashMap<String, Object> channelMessageCache;
}
