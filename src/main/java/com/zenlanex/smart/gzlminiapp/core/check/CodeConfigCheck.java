/*
 * Resolves the launch's code configuration from the "uniqueCode" entry in the app's extra bundle
 * before the next launch check runs. With no code, it opens the app and moves on. With a locally
 * cached config, it applies the config at once and, if a "TAB_MINI" instance exists, also
 * refreshes platform config in the background. Otherwise it fetches the config asynchronously and
 * waits. applyConfigInfo copies the config's ids, path and token into the MiniApp and builder,
 * then opens the app, waits on a preload, or ends the chain, depending on the preloaded instance's
 * pendingCount.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLContextManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo;
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLaunchManager;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 小程序码配置信息检查
 */
public class CodeConfigCheck extends BaseEntranceCheck {

    @Override
    public CheckAction doCheck(CheckBuilder builder, IGZLResultCallback callback) {
        GZLMiniAppTrackUtils.onAppLaunch(builder.miniApp);
        MiniApp miniApp = builder.miniApp;
        // These ids are captured before applyConfigInfo overwrites miniApp.miniAppId, so
        // finishPreparing always gets the ids the launch started with.
        String miniprogramId = miniApp != null ? miniApp.miniAppId : null;
        String channelId = miniApp != null ? miniApp.panelId : null;

        GZLContextManager contextManager = miniApp.contextManager;
        GZLContextManager contextManager2 = miniApp.contextManager;
        String uniqueCode = contextManager.extraBundle.getString("uniqueCode", null);
        // A panel launch time is stored in the durations map keyed by uniqueCode, or by the mini
        // app id when there is no code.
        if (contextManager2.extraBundle != null
                && contextManager2.extraBundle.containsKey("panelLaunchTime")) {
            long startTime =  contextManager2.extraBundle.getLong("panelLaunchTime");
            String miniAppID = TextUtils.isEmpty(uniqueCode)
                    ? builder.getMiniAppId() : uniqueCode;
            GZLMiniAppTrackUtils.durations.put(miniAppID, startTime);

        }
        GZLLog.logInfo("launch step", "----uniqueCode is: " + uniqueCode);
        // 若不存在uniqueCode，则直接往下执行
        if (TextUtils.isEmpty(uniqueCode)) {
            // openApp registers the app before finishPreparing is told preparation is over.
            openApp(miniApp);
            GZLMiniAppManager.getInstance().finishPreparing(miniprogramId,channelId, uniqueCode);
            GZLDebugUtil.setBoolOverride(miniApp.miniAppId, false);
            return CheckAction.TO_NEXT;
        }
        // step1. 先从本地缓存中获取配置信息
        CodeConfigInfo configInfo = GZLCodeConfig.getConfigInfo(uniqueCode);
        PlatformConfigServiceImpl gzlPlatformConfigService = new PlatformConfigServiceImpl();
        // step2. 设置配置信息
        if (configInfo != null) {
            GZLDebugUtil.setBoolOverride(configInfo.getMiniprogramId(),false);
            GZLLog.logInfo("launch step", "----local code configInfo is not null----");
            // Passing false means durations are recorded, app state is restored, and the app may
            // be opened inside applyConfigInfo.
            CheckAction checkAction = applyConfigInfo(builder, configInfo, callback, false);

            // miniApp.miniAppId now holds the config's id, so this looks up the "TAB_MINI"
            // instance for the resolved mini program. The empty listener means the refresh never
            // affects this check's result.
            MiniApp miniApp1 = GZLMiniAppManager.getInstance().getMiniApp(miniApp.miniAppId, "TAB_MINI");
            if( miniApp1!= null) {
                gzlPlatformConfigService.getAndUpdatePlatformConfig(configInfo.getMiniprogramId(),
                        configInfo.getChannelId(),
                        true, miniApp.appType == 3, builder.entranceCode, new OnPlatformConfigGetListener() {
                            @Override
                            public void onSuccess(boolean b) {
                            }

                            @Override
                            public void onError(boolean b) {
                            }
                        });
            }

            GZLMiniAppManager.getInstance().finishPreparing(miniprogramId,
                    channelId, uniqueCode);
            // This can be WAITING, SUCCESS or FAIL from the preload branch, so startCheck does not
            // always go on to the next check here.
            return checkAction;
        }
        // step3. 拉取接口获取配置信息，并进行配置设置
        GZLCodeConfig.fetchConfigAsync(uniqueCode, new CodeConfigFetchCallback(this, builder, callback, miniprogramId, channelId, uniqueCode, gzlPlatformConfigService));
        return CheckAction.WAITING;
    }

    /**
     * 默认打开小程序的逻辑。
     *
     * @param miniApp 实例
     */
    public static void openApp(MiniApp miniApp) {
        if (miniApp == null) {
            return;
        }

        StartStepTrack.logStep(StartStepTrack.SuccessStep.TOUCH_OPEN);
        MiniAppLifeCycleListenerManager.getInstance().willOpenMiniApp(miniApp.miniAppId, miniApp.contextManager.extraBundle);
        // Only on the first try is the app also registered under the "TAB_MINI" key; it is always
        // registered under its panel id.
        if (miniApp.retryCount == 1) {
            GZLMiniAppManager.getInstance().addMiniApp(miniApp, miniApp.miniAppId, "TAB_MINI");
        }
        GZLMiniAppManager.getInstance().addMiniApp(miniApp, miniApp.miniAppId, miniApp.panelId);
    }

    /**
     * 设置Code配置信息
     * @param builder 检查生成器
     * @param configInfo 配置信息
     * @param callback 回调
     * @return CheckAction
     */
    public final CheckAction applyConfigInfo(CheckBuilder builder,
                                       CodeConfigInfo configInfo,
                                       IGZLResultCallback callback, boolean isPanel) {
        MiniApp miniApp = builder.miniApp;
        GZLMiniAppTrackUtils.traceAppEvent(miniApp, "init_operation");
        if (!isPanel) {
            // The duration recorded under the entrance code is copied to the mini program id key.
            long duration = GZLMiniAppTrackUtils.getDuration(configInfo.getEntranceCode());
            GZLMiniAppTrackUtils.durations.put(configInfo.getMiniprogramId(), duration);
        }
        builder.miniprogramVersion = configInfo.getMiniprogramVersion();
        if (miniApp != null) {
            GZLContextManager contextManager = miniApp.contextManager;
            {
                miniApp.miniAppId = configInfo.getMiniprogramId();
                miniApp.sessionId = configInfo.getChannelId();
                // An explicit "miniPagePath" in the bundle keeps the config's path from being
                // written.
                if(!contextManager.extraBundle.containsKey("miniPagePath")){
                    contextManager.extraBundle.putString("path", configInfo.getMiniprogramPath());
                }

                contextManager.extraBundle.putString("miniAppId", configInfo.getMiniprogramId());

                // A pre-change entry under either the mini program id or the entrance code
                // switches to the experience token. Boolean.TRUE.equals treats a null lookup as
                // false.
                boolean isPreChange = Boolean.TRUE.equals(GZLDebugUtil.findPreChangeGoPre(configInfo.getMiniprogramId()))
                        ||Boolean.TRUE.equals(GZLDebugUtil.findPreChangeGoPre(configInfo.getEntranceCode()));

                if (isPreChange) {
                    GZLLog.logError("TAB-PRE", "setConfigInfo isPreChange", null);
                    contextManager.extraBundle.putString("miniapp_pre_token", "experience");
                    builder.preToken = "experience";
                }
                if (!isPanel) {
                    GZLMiniAppTrackUtils.restoreAppState(miniApp, configInfo.getEntranceCode());
                }


                boolean isNeedLaunch = miniApp.isPreloaded;
                // The preload branch runs only on the first try of a preloaded app; any other case
                // just opens the app, unless isPanel is true.
                if (miniApp.retryCount == 1 && isNeedLaunch) {
                    MiniApp preMiniApp = null;
                    {
                        // The launch options bundle is created if missing, so isInAppTab is always
                        // set before the "TAB_MINI" lookup.
                        Bundle miniLaunchOptions = contextManager.extraBundle.getBundle("extraLaunchOptions");
                        if (miniLaunchOptions == null) {
                            miniLaunchOptions = new Bundle();
                            contextManager.extraBundle.putBundle("extraLaunchOptions", miniLaunchOptions);
                        }
                        miniLaunchOptions.putBoolean("isInAppTab", true);
                        preMiniApp = GZLMiniAppManager.getInstance().getMiniApp(miniApp.miniAppId, "TAB_MINI");
                    }

                    // 卡片有预加载实例则不再加载，仅等待
                    if (preMiniApp == null) {
                        // With no preloaded instance, this app is marked with pendingCount 1 and
                        // opened itself.
                        miniApp.pendingCount = 1;
                        CodeConfigCheck.openApp(miniApp);
                    } else {

                        int state = preMiniApp.pendingCount;
                        switch (state) {

                            //预加载中
                            case 1:
                                // 预加载中，则等待预加载完成后，直接执行后续操作
                                HashMap launchRecords = MiniAppLaunchManager.launchRecords;
                                // getMiniAppId now returns the config's id, so the listener is
                                // queued under the resolved mini program. Several launches can
                                // queue on the same list.
                                String miniAppId = builder.getMiniAppId();
                                WidgetLaunchListener listener = new WidgetLaunchListener(this,builder,callback);

                                List arrayList = (List)launchRecords.get(miniAppId);
                                if (arrayList == null) {
                                    List newList = new ArrayList<WidgetLaunchListener>();
                                    newList.add(listener);
                                    launchRecords.put(miniAppId, newList);
                                } else {
                                    List existingList = (List)launchRecords.get(miniAppId);
                                    if (existingList != null) {

                                        existingList.add(listener);
                                    }
                                }
                                return CheckAction.WAITING;
                            //预加载完毕
                            case 2:
                                // The preloaded instance is registered under this launch's panel
                                // id. Returning SUCCESS after calling back ends the chain without
                                // running later checks.
                                MiniApp compiler = GZLMiniAppManager.getInstance().getMiniApp(miniApp.miniAppId, "TAB_MINI");
                                GZLMiniAppManager.getInstance().addMiniApp(compiler, miniApp.miniAppId, miniApp.panelId);

                                if (callback != null) {
                                    callback.callback(new GZLCheckResult<String>(true));
                                }
                                return CheckAction.SUCCESS;
                            //预加载失败
                            case 4:
                                if (callback != null) {
                                    // The failure carries no error code or message.
                                    callback.callback(new GZLCheckResult<String>(false));
                                }
                                return CheckAction.FAIL;
                            case 0:
                                miniApp.pendingCount = 1;
                                CodeConfigCheck.openApp(miniApp);
                                break;
                            // Any other pendingCount, for example 3, opens nothing and falls
                            // through to TO_NEXT.
                            default:
                                break;
                        }
                    }
                } else {
                    if (!isPanel) {
                        CodeConfigCheck.openApp(miniApp);
                    }

                }
            }
        }

        return CheckAction.TO_NEXT;
    }

}
