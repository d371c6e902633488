/*
 * Makes sure a JS framework is available before the launch goes on. When a debug jssdk URL and
 * version are both set, it builds framework info from them and hands the rest to
 * MiniAppActionRunnable on the thread pool. Otherwise it reads GZLFrameworkManager.status: 2 with
 * valid info continues at once, 2 with invalid info is treated as 0, 1 waits on the running
 * download, and any other value starts a preload. Every path except the immediate one returns
 * WAITING and relies on a callback to continue.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.content.Context;
import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.sytanix.R;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

public class MiniAppFrameworkCheck extends BaseEntranceCheck {

    @Override
    public final CheckAction doCheck(CheckBuilder builder, IGZLResultCallback resultCallback) {
        GZLMiniAppTrackUtils.traceAppEvent(builder.miniApp, "start_prepare_resources");
        //如果配置了调试用的jssdk，则使用调试用的jssdk
        if(!TextUtils.isEmpty(GZLDebugUtil.getDebugJssdkUrl())  &&  !TextUtils.isEmpty(GZLDebugUtil.getDebugJssdkVersion())){

            Context context = GZLWrapper.INSTANCE.getApplication().getApplicationContext();
            // The toast is posted to the UI thread because doCheck may run elsewhere.
            ThreadEnv.ui().execute(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToastText(context.getString(R.string.dtools_miniapp_jssdk_url)+": "+ GZLDebugUtil.getDebugJssdkUrl());
                }
            });


            MiniAppFrameworkInfo miniAppFrameworkInfo = new MiniAppFrameworkInfo();
            miniAppFrameworkInfo.setJssdkUrl(GZLDebugUtil.getDebugJssdkUrl());
            miniAppFrameworkInfo.setJssdkVersion(GZLDebugUtil.getDebugJssdkVersion());
            // The random number is the hash of the debug URL string, so the same URL always gives
            // the same value.
            miniAppFrameworkInfo.setRandomNumber(String.valueOf(GZLDebugUtil.getDebugJssdkUrl().hashCode()));
            miniAppFrameworkInfo.setVersionStatus(255);


            // Only a mini app receives the debug info here; a widget delegate is not updated on
            // this path.
            if(builder.miniApp!= null){
                builder.miniApp.frameworkInfo = miniAppFrameworkInfo;
            }

            ThreadPoolManager.executeTask(new MiniAppActionRunnable(
                    MiniAppFrameworkCheck.this,miniAppFrameworkInfo,
                    builder,
                    resultCallback,context, 0));

            return CheckAction.WAITING;
        }
        int status = GZLFrameworkManager.status;
        GZLMiniAppManager.isReady();
        GZLLog.logInfo("launch step", "---- Framework status: " + status);

        // 若当前已有Framework版本可用，则往下进行
        if (status == 2) {
            if (GZLFrameworkManager.isFrameworkValid(GZLFrameworkManager.frameworkInfo)) {
                if (builder.miniApp != null) {
                    // Info the app already holds is kept, so only an app with no framework info
                    // takes the shared one.
                    if (builder.miniApp.frameworkInfo == null) {
                        builder.miniApp.frameworkInfo = GZLFrameworkManager.frameworkInfo;
                    }
                    if(!builder.miniApp.isNavigating) {
                        StartStepTrack.logStep(StartStepTrack.SuccessStep.FRAMEWORK_SUCCESS);
                    }
                } else {
                    if (builder.widgetDelegate != null) {
                        builder.widgetDelegate.setFrameworkInfo(GZLFrameworkManager.frameworkInfo);
                    }
                }
                return CheckAction.TO_NEXT;
            } else {
                // Falling to 0 sends this launch to the preload branch below.
                status = 0;
            }
        }

        // Framework正在下载，等待下载完成后再走展示流程
        if (status == 1) {
            // 等待Framework下载完成，进行下一个流程
            GZLFrameworkManager.addDownloadCallback(new MiniAppFrameworkCheck$2(this, builder, resultCallback));
        } else {
            // 开始预加载Framework
            GZLFrameworkManager.preload(new MiniAppFrameworkCheck$2(this, builder, resultCallback));
        }
        return CheckAction.WAITING;
    }

}
