package com.tencent.ai.tvs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.ActivityFunctionWrapper;

/**
 * Receives the intents WeChat sends back to the app, hands each to the shared
 * ActivityFunctionWrapper's wxApi together with its eventHandler, then closes. onCreate and
 * onNewIntent do the same work, and when wxApi is unset the intent is not handled.
 */
public class WXEntryActivity extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {
        DMLog.info("WXEntryActivity", "onCreate");
        super.onCreate(bundle);
        Intent intent = this.getIntent();
        ActivityFunctionWrapper wxActivityUtil = ActivityFunctionWrapper.getInstance();
        DMLog.info("WxSdkProxy", "handleIntent");
        if (wxActivityUtil.wxApi != null) {
            wxActivityUtil.wxApi.handleIntent(intent, wxActivityUtil.eventHandler);
        }
        // Finished after handling whether or not wxApi was set, so the activity never stays open.
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        DMLog.info("WXEntryActivity", "onNewIntent");
        super.onNewIntent(intent);
        intent = this.getIntent();
        ActivityFunctionWrapper wxActivityUtil = ActivityFunctionWrapper.getInstance();
        DMLog.info("WxSdkProxy", "handleIntent");
        if (wxActivityUtil.wxApi != null) {
            wxActivityUtil.wxApi.handleIntent(intent, wxActivityUtil.eventHandler);
        }
        finish();
    }
}
