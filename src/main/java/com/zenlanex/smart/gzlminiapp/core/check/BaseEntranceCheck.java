/*
 * Runs launch checks as a singly linked chain. startCheck runs a check's doCheck and, on TO_NEXT,
 * goes straight into the next check on the same stack, so the first call returns the action of the
 * last check that ran. A check that returns WAITING stops that stack; its async callback later
 * calls continueOrFail, which starts the next check or, at the end of the chain, reports a failed
 * result with code 10014. CheckBuilder carries the launch inputs that every check in the chain
 * shares and changes.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;

public abstract class BaseEntranceCheck {

    /**
     * A null next check ends the chain.
     */
    public BaseEntranceCheck nextCheck;
    public boolean started = false;
    /** Set when the user leaves the loading screen before this check has finished. */
    public boolean userCancelled = false;

    /**
     * 执行当前的检查，并根据结果决定是否继续执行下一个检查。
     * @param builder 检查生成器
     * @param callback 回调
     * @return 检查结果
     */
    public final CheckAction startCheck(CheckBuilder builder, IGZLResultCallback callback) {
        // The DispatchRunnable for this check is handed to the main thread before doCheck runs;
        // doCheck itself runs on the calling thread.
        ThreadPoolManager.runOnMainThread(new DispatchRunnable(this, 0));
        GZLLog.logInfo("launch step", "start check ".concat(getClass().getSimpleName()));
        CheckAction action = doCheck(builder, callback);
        // For example, if check A returns TO_NEXT and check B returns WAITING, A's startCheck
        // returns WAITING. If the last check returns TO_NEXT, that TO_NEXT is returned.
        if (action == CheckAction.TO_NEXT) {
            return nextCheck != null ? nextCheck.startCheck(builder, callback) : action;
        } else {
            return action;
        }
    }

    /**
     * 重置和失败后，都需要链式解除
     */
    public void setNext(BaseEntranceCheck next) {
        nextCheck = next;
    }

    /**
     * The base version only walks forward to the end of the chain and changes no state itself.
     */
    public void resetChain() {
        if (nextCheck != null) {
            nextCheck.resetChain();
        }
    }

    /**
     * 各种类型的Check，都要覆写此方法
     * @param builder 检查生成器
     * @param callback 回调
     * @return 检查结果
     */
    public abstract CheckAction doCheck(CheckBuilder builder, IGZLResultCallback callback);

    /**
     * 将失败结果封装并回调给上层。
     * 若存在下一个检查，则继续执行下一个检查
     * @param builder 检查生成器
     * @param callback 回调
     */
    public final void continueOrFail(CheckBuilder builder, IGZLResultCallback callback) {
        // Async checks call this after returning WAITING, so the chain carries on from the check
        // after this one.
        if (nextCheck != null) {
            nextCheck.startCheck(builder, callback);
        } else {
            // With no callback, reaching the end of the chain reports nothing.
            if (callback != null) {
                callback.callback(new GZLCheckResult<>(false,
                        String.valueOf(10014), null));
            }
        }
    }

    public String getClassName() {
        return getClass().getName();
    }

    /**
     * 使用builder模式，统一兼容panel和app的入参
     */
    public static class CheckBuilder {
        public MiniApp miniApp;
        public MiniWidgetDelegate widgetDelegate;

        public String appKey;
        public String pendingKey;
        public String pendingValue,pendingId,preToken, entranceCode;
        public long groupId;
        /** The panel's i18n time, set by the IDE resource check for the lang check. */
        public long i18nVersion;
        public String miniprogramVersion;
        public boolean isPreview;
        public MiniAppInfo appInfo;

        /**
         * Sets only the app and isPreview; every other field stays at its default until a check
         * fills it.
         */
        public static CheckBuilder forApp(MiniApp app) {
            CheckBuilder builder = new CheckBuilder();
            builder.isPreview = false;
            builder.miniApp = app;
            return builder;
        }

        public final String getChannelId() {
            if (miniApp != null) {
                return miniApp.sessionId;
            } else if (widgetDelegate != null) {
                return widgetDelegate.getChannelId();
            }
            return "";
        }

        public final String getAppKey() {
            if (miniApp != null) {
                // The panel id of an attached app wins over the appKey field, and the widget
                // delegate is not consulted here.
                return miniApp.panelId;
            }
            return appKey;
        }

        public final long getGroupId() {
            if (miniApp != null) {
                return miniApp.panelSeq;
            } else if (widgetDelegate != null) {
                return widgetDelegate.getGroupId();
            }
            return 0;
        }


        public final String getMiniAppId() {
            if (miniApp != null) {
                return miniApp.miniAppId;
            } else if (widgetDelegate != null) {
                return widgetDelegate.getMiniAppId();
            }
            return "";
        }


    }

}
