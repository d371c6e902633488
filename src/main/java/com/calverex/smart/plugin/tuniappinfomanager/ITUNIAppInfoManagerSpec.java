/*
 * Declares the app-info operations, all but one of them asynchronous. Each asynchronous method
 * takes a result callback that receives a ThingPluginResult wrapping its typed bean, and an error
 * callback that takes an untyped ThingPluginResult. Four methods also take a @NonNull params bean
 * ahead of the callbacks. No shared state or call order is declared.
 */
package com.calverex.smart.plugin.tuniappinfomanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppInfoBean;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppPrivacyPolicyInfoResponse;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppTabInfoResponse;
import com.calverex.smart.plugin.tuniappinfomanager.bean.CloudEnvResult;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ConfigParams;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ConfigResponse;
import com.calverex.smart.plugin.tuniappinfomanager.bean.MiniAppAvailableRes;
import com.calverex.smart.plugin.tuniappinfomanager.bean.NGConfigParams;
import com.calverex.smart.plugin.tuniappinfomanager.bean.SystemWirelessInfoBean;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ThirdPartyMiniProgramParams;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ThirdPartyMiniProgramResult;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ThirdPartyServiceInfo;
import com.calverex.smart.plugin.tuniappinfomanager.bean.ThirdPartyServiceParams;

import java.util.List;

/** The app-info calls a mini app may make. */
public interface ITUNIAppInfoManagerSpec {

    void getAppInfo(ITUNIChannelCallback<ThingPluginResult<AppInfoBean>> result, ITUNIChannelCallback<ThingPluginResult> error);

    void getCurrentWifiSSID(ITUNIChannelCallback<ThingPluginResult<SystemWirelessInfoBean>> result, ITUNIChannelCallback<ThingPluginResult> error);

    void getAppPrivacyPolicyInfo(ITUNIChannelCallback<ThingPluginResult<AppPrivacyPolicyInfoResponse>> result, ITUNIChannelCallback<ThingPluginResult> error);

    void getAppTabInfo(ITUNIChannelCallback<ThingPluginResult<AppTabInfoResponse>> result, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Unlike getAppInfo, which gives the same AppInfoBean, this returns it directly, with no
     * callbacks and so no error path.
     */
    AppInfoBean getConstants();

    void getCloudEnv(ITUNIChannelCallback<ThingPluginResult<CloudEnvResult>> result, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The keys name the app's flag resources, unlike getConfigByKeys, whose keys are
     * "tab:key:subKey" strings; both answer with a ConfigResponse map keyed by the asked key.
     */
    void getNGConfigByKeys(@NonNull NGConfigParams params, ITUNIChannelCallback<ThingPluginResult<ConfigResponse>> result, ITUNIChannelCallback<ThingPluginResult> error);

    void getConfigByKeys(@NonNull ConfigParams params, ITUNIChannelCallback<ThingPluginResult<ConfigResponse>> result, ITUNIChannelCallback<ThingPluginResult> error);

    void isMiniAppAvailable(ITUNIChannelCallback<ThingPluginResult<MiniAppAvailableRes>> result, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Answers with a list of ThirdPartyServiceInfo, not a single bean, for the types in the
     * params.
     */
    void getThirdPartyServiceInfo(@NonNull ThirdPartyServiceParams params, ITUNIChannelCallback<ThingPluginResult<List<ThirdPartyServiceInfo>>> result, ITUNIChannelCallback<ThingPluginResult> error);

    void openThirdPartyMiniProgram(@NonNull ThirdPartyMiniProgramParams params, ITUNIChannelCallback<ThingPluginResult<ThirdPartyMiniProgramResult>> result, ITUNIChannelCallback<ThingPluginResult> error);
}
