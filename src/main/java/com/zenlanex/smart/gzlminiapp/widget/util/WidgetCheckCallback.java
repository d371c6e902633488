/*
 * Handles the result of one widget check among several that share success and finish counters, a
 * failure flag and a downloader. A successful check counts itself, takes the widget config from
 * the downloader's cache or the sandbox's widget-config.json, and copies app info, config, size
 * key and lang data onto each deploy matching the checked app before registering its own deploy
 * with the widget and the widget manager. A failed check sets the shared flag, logs and, in debug
 * mode, shows a toast. Whichever callback brings the finished count to totalCount notifies the
 * listener, clears the config cache and restarts loading if any check failed.
 */
package com.zenlanex.smart.gzlminiapp.widget.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniWidgetManager;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.widget.bean.MiniWidgetConfig;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle;
import com.zenlanex.smart.gzlminiapp.widget.view.DownloadWidgetsCallback;
import com.calverex.smart.login.core.impl.LoginUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class WidgetCheckCallback implements IGZLResultCallback {
    /**
     * Set by any failing callback and not reset here; the last callback reads it to decide whether
     * to restart loading.
     */
    public final AtomicBoolean failed;
    public final GodzillaMiniWidgetDeploy deploy;
    /**
     * Shared by all callbacks of a batch; the one that raises it to totalCount completes the batch
     * and then sets it to -1.
     */
    public final AtomicInteger finishedCount;
    /**
     * Compared with totalCount at completion, so the listener gets true only when every check
     * succeeded.
     */
    public final AtomicInteger successCount;
    public final int totalCount;
    public final DownloadWidgetsCallback finishListener;
    public final MiniWidgetDelegate delegate;
    public final GZLMiniWidgetDownloader downloader;

    public WidgetCheckCallback(GZLMiniWidgetDownloader widgetDownloader,
                        AtomicInteger successCount,
                        MiniWidgetDelegate delegate,
                        GodzillaMiniWidgetDeploy deploy,
                        GZLLogManager logManager,
                        AtomicBoolean failed,
                        AtomicInteger finishedCount,
                        int totalCount,
                        DownloadWidgetsCallback finishListener) {
        downloader = widgetDownloader;
        this.successCount = successCount;
        this.delegate = delegate;
        this.deploy = deploy;
        this.logManager = logManager;
        this.failed = failed;
        this.finishedCount = finishedCount;
        this.totalCount = totalCount;
        this.finishListener = finishListener;
    }

    public final GZLLogManager logManager;

    @Override
    public final void callback(Object result) {
        final String appID = deploy.appId;

        boolean isDebug;

        GZLCheckResult it = (GZLCheckResult) result;

        // The cache is shared by the batch, so a config parsed by one callback is reused by later
        // callbacks for the same mini program id.
        ConcurrentHashMap allWidgetConfigs = downloader.widgetConfigs;
        GodzillaMiniWidget miniWidget = downloader.widget;

        if (it != null && it.isSuccess) {
            GZLLog.logInfo("launch step", "---- widget check success ----");

            // widget check success count 增加
            successCount.incrementAndGet();

            // When the delegate has no mini app info, the deploy updates are skipped but this
            // callback's deploy is still registered below.
            MiniAppInfo miniAppInfo = delegate.getMiniAppInfo();
            JSONObject jsonObject = delegate.getLangData();
            MiniWidgetConfig mWidgetConfig;
            if (miniAppInfo != null) {
                String curAppId = miniAppInfo.getMiniProgramId();
                mWidgetConfig = (MiniWidgetConfig) allWidgetConfigs.get(curAppId);

                // On a cache miss the file's text is read and parsed with fastjson; a missing file
                // or empty text leaves the config null, and nothing is cached.
                if (mWidgetConfig == null) {
                    String widgetDir = GZLSandboxMiniApp.getInstance().getWidgetDir(miniAppInfo);
                    File file = new File(widgetDir, "widget-config.json");
                    if (file.exists()) {
                        String fileText = GZLFileUtils.readFileAsString(LoginUtils.newBuilder(widgetDir)
                                .append(File.separator).append("widget-config.json").toString());
                        mWidgetConfig = !TextUtils.isEmpty(fileText) ? (MiniWidgetConfig) JSON.parseObject(fileText, MiniWidgetConfig.class) : null;
                    }
                }

                if (mWidgetConfig != null) {
                    allWidgetConfigs.put(curAppId, mWidgetConfig);
                }

                // Every deploy whose appId equals the checked mini program id gets the same app
                // info and config, so several sizes of one app are updated by a single check.
                for (GodzillaMiniWidgetDeploy widgetDeploy : miniWidget.getDeploys()) {
                    if (widgetDeploy != null) {
                        String wsAppID = widgetDeploy.appId;

                        if (TextUtils.equals(wsAppID, curAppId)) {
                            widgetDeploy.miniAppInfo = miniAppInfo;
                            widgetDeploy.widgetConfig = mWidgetConfig;
                            String widgetSize;

                            if (mWidgetConfig != null) {
                                // A deploy without its own size key falls back to the config's
                                // entry widget path.
                                if (TextUtils.isEmpty(widgetDeploy.sizeKey)) {
                                    widgetDeploy.sizeKey = (widgetDeploy.widgetConfig).getEntryWidgetPath();
                                }

                                MiniWidgetConfig deployConfig = widgetDeploy.widgetConfig;
                                if (deployConfig == null) {
                                    widgetSize = null;
                                } else {
                                    widgetSize = deployConfig.getWidgetSize(widgetDeploy.sizeKey);
                                }

                                // The size is stored only when it parses as a style; for app id A,
                                // size key S and style name N the key is KEY_WIDGET_SIZE_CACHE_KEY
                                // followed by ASN.
                                if (!TextUtils.isEmpty(widgetSize) && GodzillaMiniWidgetStyle.parseStyle(widgetSize) != null) {
                                    CommonUtils.logGzl(" updateWidgetSizeName: ", widgetSize, "GodzillaMiniWidgetDeploy");
                                    // 存储 PairAppIdAndSizeKey_Style, widgetSize
                                    GZLMMKVManager.setString("KEY_WIDGET_SIZE_CACHE_KEY" + (wsAppID + widgetDeploy.sizeKey + widgetDeploy.widgetStyle.name), widgetSize);
                                }
                            }

                            widgetDeploy.extraJson = jsonObject;
                            widgetDeploy.flagUnused = true;

                            String pairAppIdAndSizeKey = LoginUtils.concat(wsAppID, widgetDeploy.sizeKey);
                            // The first deploy registered for an app id and size key pair keeps
                            // the slot; later deploys with the same pair do not replace it.
                            if (miniWidget.deployByKey != null) {
                                if (miniWidget.deployByKey.get(pairAppIdAndSizeKey) == null) {
                                    miniWidget.deployByKey.put(pairAppIdAndSizeKey, widgetDeploy);
                                }
                            }
                        }
                    }
                }
            }

            // managedDeploys is created lazily and keyed by app id, so a later check for the same
            // app id replaces the earlier deploy.
            if (miniWidget.managedDeploys == null) {
                miniWidget.managedDeploys = new ConcurrentHashMap();
            }

            miniWidget.managedDeploys.put(appID, deploy);

            GZLMiniWidgetManager manager = GZLMiniWidgetManager.getInstance();
            // The manager maps the deploy's hashCode to its app info; a deploy whose app info is
            // still null is not recorded.
            int deployHash = deploy.hashCode();
            miniAppInfo = deploy.miniAppInfo;
            if (miniAppInfo == null) {
                manager.getClass();
            } else {
                manager.widgets.put(deployHash, miniAppInfo);
            }

            MiniAppFrameworkInfo frameworkInfo = delegate.getFrameworkInfo();

            // Only the first framework info is kept; later checks do not overwrite it.
            if (miniWidget.frameworkInfo == null) {
                miniWidget.frameworkInfo = frameworkInfo;
            }

            this.logManager.log(GZLLogErrorCode.REQUESTWIDGET_SUCCESS, "request widget success", null);
            this.logManager.log(GZLLogErrorCode.DOWNLOADWIDGET_SUCCESS, "download widget success", null);
        } else {
            failed.set(true);

            // With a null result errMsg stays null, so the toast text ends in null.
            String errMsg = null;
            if (it != null) {
                errMsg = "ErrorCode: " + it.errorCode + ", ErrorMsg: " + it.errorMessage;
            }
            isDebug = GZLWrapper.INSTANCE.isAppDebug();
            if (isDebug) {
                Context mContext = miniWidget.getContext2();

                Toast.makeText(mContext, (CharSequence) ("open widget fail: " + errMsg), Toast.LENGTH_LONG).show();
            }

            CommonUtils.logGzlWithThrowable("widget check fail: ", errMsg, "launch step", null);
            this.logManager.log(GZLLogErrorCode.DOWNLOADWIDGET_FAIL, "download widget fail, miniappId: " + appID, errMsg);
        }

        // Counting happens after either branch, so failures also advance the batch; e.g. with
        // totalCount 3, two successes and one failure, the third callback to arrive sees 3, passes
        // false to the listener and restarts loading.
        int myFinishedCount = this.finishedCount.incrementAndGet();
        int myTotalCount = this.totalCount;
        if (myFinishedCount == myTotalCount) {
            DownloadWidgetsCallback myFinishListener = this.finishListener;
            GZLLog.logInfo("launch step", "---- widget check finish callback obj: " + myFinishListener);
            myFinishListener.callback(successCount.get() == myTotalCount);

            // The next increment then yields 0, which differs from any positive totalCount, so a
            // late callback does not fire the listener again on that call.
            this.finishedCount.set(-1);

            // The cache lives for one batch only, so the next batch reads each config from its
            // file again.
            allWidgetConfigs.clear();

            if (this.failed.get()) {
                miniWidget.startLoading();
            }
        }

        GZLLog.logInfo("launch step", "---- widget check callback index: " + this.finishedCount.get());
    }
}
