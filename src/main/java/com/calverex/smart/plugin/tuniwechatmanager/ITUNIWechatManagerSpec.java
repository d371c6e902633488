/*
 * Declares three WeChat calls, each answering asynchronously through a success callback and a
 * separate fail callback rather than a return value.
 */
package com.calverex.smart.plugin.tuniwechatmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniwechatmanager.bean.MiniApp;
import com.calverex.smart.plugin.tuniwechatmanager.bean.WechatSupport;

/** The WeChat calls a mini app may make. */
public interface ITUNIWechatManagerSpec {

    void bindWechat(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * info must not be null; its path may be empty to open the mini program's home page.
     */
    void gotoWechatMiniApp(@NonNull MiniApp info, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The answer is the isSupport flag of the WechatSupport inside the success result.
     */
    void isSupportWechat(ITUNIChannelCallback<ThingPluginResult<WechatSupport>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
