/*
 * Fans out mini-app lifecycle events from one shared instance. The manager implements the listener
 * interface itself: each callback logs its arguments at debug level, then makes the same call on
 * every listener in the listeners list, in list order. Listeners are registered by adding them to,
 * or removing them from, that public list directly. Because the list is copy-on-write, each
 * dispatch iterates a snapshot, so a listener added or removed during a dispatch, even from
 * another thread, takes effect from the next event and cannot break the loop.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService;

import java.util.concurrent.CopyOnWriteArrayList;

public class MiniAppLifeCycleListenerManager implements AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener {

    private static final String TAG = "MiniAppLifeCycleListenerManager";

    public final CopyOnWriteArrayList<AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener> listeners = new CopyOnWriteArrayList<>();

    public volatile static MiniAppLifeCycleListenerManager instance;

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the second null check inside the lock stops two threads from each creating one.
     */
    public static MiniAppLifeCycleListenerManager getInstance() {

        if (instance == null) {
            synchronized (MiniAppLifeCycleListenerManager.class) {
                if (instance == null) {
                    instance = new MiniAppLifeCycleListenerManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final void willOpenMiniApp(String miniAppId, Bundle inputArgs) {
        GZLLog.logDebug(TAG, "willOpenMiniApp miniAppId=" + miniAppId + ",inputArgs=" + inputArgs);
        // Exceptions from a listener are not caught here, so one that throws stops delivery to the
        // listeners after it and reaches the caller. The same holds for every callback below.
        for (AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener listener : listeners) {
            listener.willOpenMiniApp(miniAppId, inputArgs);
        }
    }

    /**
     * 即将关闭小程序
     *
     * @param miniAppId
     * @param inputArgs
     */
    @Override
    public final void willCloseMiniApp(String miniAppId, Bundle inputArgs) {
        GZLLog.logDebug(TAG, "willCloseMiniApp miniAppId=" + miniAppId + ",inputArgs=" + inputArgs);
        for (AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener listener : listeners) {
            listener.willCloseMiniApp(miniAppId, inputArgs);
        }
    }

    /**
     * 小程序已经显示到前台
     *
     * @param miniAppId
     * @param inputArgs
     */
    @Override
    public final void willShowMiniApp(String miniAppId, Bundle inputArgs) {
        GZLLog.logDebug(TAG, "willShowMiniApp miniAppId=" + miniAppId + ",inputArgs=" + inputArgs);
        for (AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener listener : listeners) {
            listener.willShowMiniApp(miniAppId, inputArgs);
        }
    }

    /**
     * 小程序已经隐藏到后台
     *
     * @param miniAppId
     * @param inputArgs
     */
    @Override
    public final void willHiddenMiniApp(String miniAppId, Bundle inputArgs) {
        GZLLog.logDebug(TAG, "willHiddenMiniApp miniAppId=" + miniAppId + ",inputArgs=" + inputArgs);
        for (AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener listener : listeners) {
            listener.willHiddenMiniApp(miniAppId, inputArgs);
        }
    }

    /**
     * 启动小程序成功
     *
     * @param miniAppId
     * @param inputArgs
     */
    @Override
    public final void didOpenMiniAppSuccess(String miniAppId, Bundle inputArgs) {
        GZLLog.logDebug(TAG, "didOpenMiniAppSuccess miniAppId=" + miniAppId + ",inputArgs=" + inputArgs);
        for (AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener listener : listeners) {
            listener.didOpenMiniAppSuccess(miniAppId, inputArgs);
        }

    }

    /**
     * 启动小程序失败
     *
     * @param miniAppId
     * @param inputArgs
     * @param errCode
     * @param errMsg
     */
    @Override
    public final void didOpenMiniAppFail(String miniAppId, Bundle inputArgs, String errCode, String errMsg) {
        GZLLog.logDebug(TAG, "didOpenMiniAppFail miniAppId=" + miniAppId + ",inputArgs=" + inputArgs + ",errorCode=" + errCode + ",errorMsg=" + errMsg);
        for (AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener listener : listeners) {
            listener.didOpenMiniAppFail(miniAppId, inputArgs, errCode, errMsg);
        }

    }
}
