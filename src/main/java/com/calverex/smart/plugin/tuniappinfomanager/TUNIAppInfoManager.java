/*
 * Exposes app, device and configuration facts to a plugin channel. Each public method builds a
 * bean from app resources, platform services found through MicroContext, or a bundled asset, then
 * hands it to the success callback, or to the error callback when input or a required service is
 * missing. Service lookups happen per call, except the EaaService, which is cached in a field.
 * getAppInfo fills that field before building its result through getConstants, so getConstants
 * called on its own reports accessibility mode as false until the service has been found once.
 */
package com.calverex.smart.plugin.tuniappinfomanager;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.smart_api.AbsMiniAppConfigInjectService;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.utils.ThingNetworkUtils;
import com.calverex.smart.eaa.api.EaaService;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppInfoBean;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppPrivacyPolicyInfoResponse;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppTabInfo;
import com.calverex.smart.plugin.tuniappinfomanager.bean.AppTabInfoBean;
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
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService;
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.thingtangramapi.TangramApiService;
import com.calverex.smart.utils.ApplicationUtil;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

import app.device.TextAndConfigUtils;
import logging.DebugLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TUNIAppInfoManager extends ThingBaseUniPlugin implements ITUNIAppInfoManagerSpec {
    private static final String TAG = "TUNIAppInfoManager";

    /**
     * Filled lazily by ensureEaaService and read only by getConstants; it stays null while the
     * service cannot be found, and getConstants treats null as accessibility mode off.
     */
    @Nullable
    private EaaService eaaService;

    public TUNIAppInfoManager(TUNIContext tuniContext) {
        super(tuniContext);
    }
    /**
     * Looks the service up only while the field is null, so a miss is retried on the next call and
     * a hit is kept for the life of this plugin instance.
     */
    private void ensureEaaService() {
        if (eaaService == null) {
            eaaService = (EaaService) MicroContext.findServiceByInterface(EaaService.class.getName());
        }
    }

    /**
     * Picks one of four string resources from the two boolean resource flags: third-party only
     * gives the _ch text, child-privacy only gives _cn, both give _full, and neither gives the
     * plain text. Each branch test reads the flags again rather than caching them.
     */
    private String getPrivacyContent() {
        if (isThirdSdkSupport() && !isChildPrivacySupport()) {
            return MicroContext.getApplication().getString(R.string.login_privacy_content_ch);
        } else if (!isThirdSdkSupport() && isChildPrivacySupport()) {
            return MicroContext.getApplication().getString(R.string.login_privacy_content_cn);
        } else if (isThirdSdkSupport() && isChildPrivacySupport()) {
            return MicroContext.getApplication().getString(R.string.login_privacy_content_full);
        } else {
            return MicroContext.getApplication().getString(R.string.login_privacy_content);
        }
    }

    /**
     * Reads a boolean resource on each call, so the value is fixed at build time and not by any
     * runtime setting.
     */
    public static boolean isChildPrivacySupport() {
        return MicroContext.getApplication().getResources().getBoolean(R.bool.is_child_privacy_enable);
    }

    private boolean isThirdSdkSupport() {
        return MicroContext.getApplication().getResources().getBoolean(R.bool.is_third_sdk_enable);
    }

    @Override
    public void getAppInfo(ITUNIChannelCallback<ThingPluginResult<AppInfoBean>> result, ITUNIChannelCallback<ThingPluginResult> error) {
        ensureEaaService();
        TUNIResultUtil.success(result, getConstants());
    }

    @Override
    public void getCurrentWifiSSID(ITUNIChannelCallback<ThingPluginResult<SystemWirelessInfoBean>> result, ITUNIChannelCallback<ThingPluginResult> error) {
        SystemWirelessInfoBean systemWirelessInfo = new SystemWirelessInfoBean();
        String ssid = ThingNetworkUtils.getSSID();
        systemWirelessInfo.ssId = ssid;
        TUNIResultUtil.success(result, systemWirelessInfo);
    }

    @Override
    public void getAppPrivacyPolicyInfo(ITUNIChannelCallback<ThingPluginResult<AppPrivacyPolicyInfoResponse>> result, ITUNIChannelCallback<ThingPluginResult> error) {
        String base_url = ThingSmartNetWork.getSupportUrl();
        IPlugPrivateCloud plugPrivateCloudService = (IPlugPrivateCloud) MicroContext.findServiceByInterface(AbsPlugPrivateCloudService.class.getName());
        // When the private cloud service is present its URL wins even if the network URL was set,
        // and an empty value from it is repaired by the checks below.
        if (null != plugPrivateCloudService) base_url = plugPrivateCloudService.getSupportUrl();
        if (TextUtils.isEmpty(base_url)) base_url = ThingSmartNetWork.getSupportUrl();
        if (TextUtils.isEmpty(base_url))
            base_url = MicroContext.getApplication().getString(R.string.thing_splash_user_privacy_url);
        if (TextUtils.isEmpty(base_url)) {
            TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM, "baseUrl is empty");
            return;
        }
        String version = MicroContext.getLauncherApplicationAgent().getAppVersion();
        String packageName = MicroContext.getApplication().getPackageName();
        String lang = ThingUtil.getLang(ThingSmartNetWork.mAppContext);
        String app_privacy_url = LoginUtils.concat(base_url, "/apps/privacy");
        String app_service_url = LoginUtils.concat(base_url, "/apps/service");
        String app_third_sdk_url = LoginUtils.concat(base_url, "/apps/thirdSdk");
        String app_children_privacy_url = LoginUtils.concat(base_url, "/apps/childPrivacy");
        String privacyUrl = TextAndConfigUtils.appendThreeStringsToBuilder(new StringBuilder(app_privacy_url).append("?packageName=").append(packageName).append("&version=").append(version), "&lang=", lang, "&os=android");
        String userAgreementUrl = TextAndConfigUtils.appendThreeStringsToBuilder(new StringBuilder(app_service_url).append("?packageName=").append(packageName).append("&version=").append(version), "&lang=", lang, "&os=android");
        String thirdPartyPrivacyUrl = TextAndConfigUtils.appendThreeStringsToBuilder(new StringBuilder(app_third_sdk_url).append("?packageName=").append(packageName).append("&version=").append(version), "&lang=", lang, "&os=android");
        // All four URLs are built even when a flag later leaves that link out of the response.
        String childrenPrivacyUrl = TextAndConfigUtils.appendThreeStringsToBuilder(new StringBuilder(app_children_privacy_url).append("?packageName=").append(packageName).append("&version=").append(version), "&lang=", lang, "&os=android");
        AppPrivacyPolicyInfoResponse response = new AppPrivacyPolicyInfoResponse();
        response.privacyTitle = MicroContext.getApplication().getString(R.string.login_privacy_title);
        response.privacyContent = getPrivacyContent();
        response.privacyUrl = privacyUrl;
        response.privacyTxt = MicroContext.getApplication().getString(R.string.privacy);
        response.userAgreementUrl = userAgreementUrl;
        response.userAgreementTxt = MicroContext.getApplication().getString(R.string.service_agreement);
        response.isSupportChildrenPrivacy = isChildPrivacySupport();
        // The children and third-party text and URL fields are set only when their flag is on.
        // Otherwise they keep the bean's defaults, and the flag fields tell the caller whether to
        // read them.
        if (response.isSupportChildrenPrivacy) {
            response.childrenPrivacyTxt = MicroContext.getApplication().getString(R.string.thing_privacy_children_policy);
            response.childrenPrivacyUrl = childrenPrivacyUrl;
        }
        response.isSupportThirdPartyPrivacy = isThirdSdkSupport();
        if (response.isSupportThirdPartyPrivacy) {
            response.thirdPartyPrivacyTxt = MicroContext.getApplication().getString(R.string.third_sdk_service_content);
            response.thirdPartyPrivacyUrl = thirdPartyPrivacyUrl;
        }
        response.agreePrivacyPolicy = MicroContext.getApplication().getString(R.string.thing_agree);
        response.disAgreePrivacyPolicy = MicroContext.getApplication().getString(R.string.thing_disagree);
        TUNIResultUtil.success(result, response);
    }

    @Override
    public void getAppTabInfo(ITUNIChannelCallback<ThingPluginResult<AppTabInfoResponse>> result, ITUNIChannelCallback<ThingPluginResult> error) {
        AppTabInfoResponse response = new AppTabInfoResponse();
        String configJson = AppInfoUtils.readAssetFile(getActivity(), "tab_config.json");
        AppTabInfoBean appTabInfoBean = JSON.parseObject(configJson, AppTabInfoBean.class);
        ArrayList<AppTabInfo> appTabInfos = new ArrayList<>();
        if (null != appTabInfoBean && null != appTabInfoBean.tabList && !appTabInfoBean.tabList.isEmpty()) {
            for (AppTabInfoBean.AppTabInfoInnerBean tabInfo : appTabInfoBean.tabList) {
                AppTabInfo appTabInfo = new AppTabInfo();
                // Maps each config name to a fixed key, a localized label and a pair of thingfile
                // drawable paths. Several names share a label resource; for example, outdoor,
                // devicePanelA and thing_device all use the family label. The key can differ from
                // the name, as thing_personal becomes userCenter.
                switch (tabInfo.name) {
                    case "outdoor":
                        appTabInfo.key = "outdoor";
                        // With no context the label is an empty string, but the tab is still kept
                        // because only the key decides inclusion.
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_family);
                        appTabInfo.iconPath = "thingfile://res/drawable/outdoor_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/outdoor_selected";
                        break;
                    case "devicePanelA":
                        appTabInfo.key = "devicePanelA";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_family);
                        appTabInfo.iconPath = "thingfile://res/drawable/devicePanelA_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/devicePanelA_selected";
                        break;
                    case "thing_personal":
                        appTabInfo.key = "userCenter";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_me);
                        appTabInfo.iconPath = "thingfile://res/drawable/userCenter_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/userCenter_selected";
                        break;
                    case "thing_scene_light":
                        appTabInfo.key = "light";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_light_scene);
                        appTabInfo.iconPath = "thingfile://res/drawable/light_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/light_selected";
                        break;
                    case "thing_device":
                        appTabInfo.key = "home";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_family);
                        appTabInfo.iconPath = "thingfile://res/drawable/home_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/home_selected";
                        break;
                    case "thing_diy_room":
                        appTabInfo.key = "room";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.home_adv_room_tab);
                        appTabInfo.iconPath = "thingfile://res/drawable/room_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/room_selected";
                        break;
                    case "thing_scene":
                        appTabInfo.key = "scene";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_scene);
                        appTabInfo.iconPath = "thingfile://res/drawable/scene_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/scene_selected";
                        break;
                    case "thing_lightapp_scene":
                        appTabInfo.key = "lightScene";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_light_scene);
                        appTabInfo.iconPath = "thingfile://res/drawable/lightScene_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/lightScene_selected";
                        break;
                    case "thing_smart_tab":
                        appTabInfo.key = "smart";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_intelligence);
                        appTabInfo.iconPath = "thingfile://res/drawable/smart_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/smart_selected";
                        break;
                    case "mall":
                        appTabInfo.key = "mall";
                        appTabInfo.text = getContext() == null ? "" : getContext().getResources().getString(R.string.thing_home_nav_mall);
                        appTabInfo.iconPath = "thingfile://res/drawable/mall_normal";
                        appTabInfo.selectedIconPath = "thingfile://res/drawable/mall_selected";
                        break;

                }
                // Names not matched by the switch leave key unset, so this check drops them. For
                // example, a config listing thing_device, unknown and mall yields two tabs, home
                // and mall.
                if (!TextUtils.isEmpty(appTabInfo.key)) {
                    appTabInfos.add(appTabInfo);
                }
            }
        }
        response.tabInfo = appTabInfos;
        TUNIResultUtil.success(result, response);
    }

    @Override
    public AppInfoBean getConstants() {
        AppInfoBean appInfo = new AppInfoBean();
        appInfo.appVersion = ApplicationUtil.getAppVersionName();
        appInfo.appName = AppInfoUtils.getAppName(getUniContext().getContext());
        // The icon bitmap is taken from getUniContext().getContext(), while bundle id, scheme and
        // appId use getContext(). The two context sources are kept as they are.
        appInfo.appIcon = AppInfoUtils.bitmapToBase64(AppInfoUtils.getAppIcon(getUniContext().getContext()));
        appInfo.language = AppInfoUtils.getLanguage();
        appInfo.countryCode = AppInfoUtils.getCountryCode();
        appInfo.regionCode = AppInfoUtils.getRegionCode();
        appInfo.serverTimestamp = TimeStampManager.instance().getCurrentTimeStamp();
        appInfo.appEnv = AppInfoUtils.getEnv();
        appInfo.appBundleId = AppInfoUtils.getAppPackageName(getContext());
        appInfo.appScheme = AppInfoUtils.getAppScheme(getContext());
        appInfo.clientId = AppInfoUtils.getAppClientId();
        // appId is stored as an integer resource and sent as its decimal string, for example 123
        // becomes "123"; with no context it is an empty string.
        appInfo.appId = getContext() == null ? "" : String.valueOf(getContext().getResources().getInteger(R.integer.appId));
        // False both when the service has not been found yet and when it reports the mode off.
        appInfo.accessibilityMode = eaaService != null && eaaService.isAccessibilityModeEnabled();
        return appInfo;
    }

    @Override
    public void getCloudEnv(ITUNIChannelCallback<ThingPluginResult<CloudEnvResult>> result, ITUNIChannelCallback<ThingPluginResult> error) {
        int env = 0;
        try {
            AbsPlugPrivateCloudService absPlugPrivateCloudService = (AbsPlugPrivateCloudService) MicroContext.findServiceByInterface(AbsPlugPrivateCloudService.class.getName());
            if (absPlugPrivateCloudService != null) {
                env = absPlugPrivateCloudService.getCloudEnv();
            }
        } catch (Exception e) {
            DebugLogger.logException(e, new StringBuilder("getCloudEnv error:"), TAG);
        }
        CloudEnvResult envResult = new CloudEnvResult();
        envResult.env = env;
        TUNIResultUtil.success(result, envResult);
    }

    /**
     * Whitelist for getNGConfigByKeys: only these four names are read as boolean resources. It is
     * built with an anonymous ArrayList subclass whose instance initializer adds the entries once,
     * when the class loads.
     */
    private static final List<String> BOOL_NG_KEY = new ArrayList<String>(4) {{
        add("is_show_alexa_oem_account");
        add("is_show_google_oem_account");
        add("is_support_home_manager");
        add("is_scene_support");
    }};

    @Override
    public void getNGConfigByKeys(@NonNull NGConfigParams params, ITUNIChannelCallback<ThingPluginResult<ConfigResponse>> result, ITUNIChannelCallback<ThingPluginResult> error) {
        if (params.keys.isEmpty()) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "keys is empty");
            return;
        }
        ConfigResponse response = new ConfigResponse();
        HashMap<String, Object> configMap = new HashMap<>();
        Resources resources = MicroContext.getApplication().getResources();

        for (String key : params.keys) {
            if (BOOL_NG_KEY.contains(key)) {
                // The key doubles as the resource name: the bool id is looked up by name in the
                // app's own package, and its value is then passed through
                // PackConfig.staticValueBoolean with the same key before it is stored.
                boolean value = resources.getBoolean(resources.getIdentifier(key, "bool", MicroContext.getApplication().getPackageName()));
                configMap.put(key, PackConfig.staticValueBoolean(key, value));
            }
        }
        response.config = configMap;
        TUNIResultUtil.success(result, response);
    }

    @Override
    public void getConfigByKeys(@NonNull ConfigParams params, ITUNIChannelCallback<ThingPluginResult<ConfigResponse>> result, ITUNIChannelCallback<ThingPluginResult> error) {
        if (params.keys.isEmpty()) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "keys is empty");
            return;
        }
        TangramApiService service = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        if (service == null) {
            TUNIResultUtil.error(error, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "TangramApiService is null");
            return;
        }
        ConfigResponse response = new ConfigResponse();
        HashMap<String, Object> map = new HashMap<>();
        for (String key : params.keys) {
            // Only keys of exactly three colon-separated parts are answered. For "a:b:c" the tab
            // key is "a:b" and the sub key is "c", and the result is stored under the full
            // "a:b:c". "a:b" and "a:b:c:d" are skipped. Because split drops trailing empty
            // strings, "a:b:" yields two parts and is skipped as well.
            String arr[] = key.split(":");
            if (arr.length == 3) {
                String tab_key = arr[0] + ":" + arr[1];
                String sub_key = arr[2];
                map.put(key, AppInfoUtils.getConfigByKeysReturnBoolean(tab_key, sub_key));
            }
        }
        response.config = map;
        TUNIResultUtil.success(result, response);
    }

    @Override
    public void isMiniAppAvailable(ITUNIChannelCallback<ThingPluginResult<MiniAppAvailableRes>> tuniResultITUNIChannelCallback, ITUNIChannelCallback<ThingPluginResult> error) {
        MiniAppAvailableRes miniAppAvailableRes = new MiniAppAvailableRes();
        miniAppAvailableRes.availalble = false;
        try {
            AbsMiniAppConfigInjectService injectService = (AbsMiniAppConfigInjectService) MicroContext.findServiceByInterface(AbsMiniAppConfigInjectService.class.getName());
            if (injectService != null) {
                miniAppAvailableRes.availalble = true;
            }
        } catch (Exception e) {
            DebugLogger.logException(e, new StringBuilder("isMiniAppAvailable error:"), TAG);
        }
        TUNIResultUtil.success(tuniResultITUNIChannelCallback, miniAppAvailableRes);
    }

    @Override
    public void getThirdPartyServiceInfo(@NonNull ThirdPartyServiceParams params, ITUNIChannelCallback<ThingPluginResult<List<ThirdPartyServiceInfo>>> tuniResultITUNIChannelCallback, ITUNIChannelCallback<ThingPluginResult> error) {
        if (params.types.size() == 0) {
            TUNIResultUtil.error(error, TUNIPluginError.INCORRECT_PARAM, "types is empty");
            return;
        }
        if (ThingAppConfig.getRegionType() == ThingRegionEnum.INTERNATION) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "internation not support");
            return;
        }
        List<ThirdPartyServiceInfo> thirdPartyServiceInfos = new ArrayList<>();
        // One entry is produced per requested type, in request order, and duplicates repeat. Types
        // other than 0, 1 and 2 still get an entry with only type set and the other fields at the
        // bean's defaults.
        for (int type : params.types) {
            ThirdPartyServiceInfo thirdPartyServiceInfo = new ThirdPartyServiceInfo();
            thirdPartyServiceInfo.type = type;
            switch (type) {
                case 0:
                    // The install URL and the package name checked for installation are decoded
                    // from Base64 constants at call time. The service counts as available when
                    // ThirdPartyTool returns a non-empty value for its key name, and types 0 and 1
                    // share the same qqAppKey name.
                    thirdPartyServiceInfo.appInstallUrl = new String(Base64.decode("aHR0cHM6Ly9zai5xcS5jb20vbXlhcHAvZGV0YWlsLmh0bT9hcGtOYW1lPWNvbS50ZW5jZW50LnFxbXVzaWM=", Base64.DEFAULT));
                    thirdPartyServiceInfo.isAppInstalled = ApplicationUtil.isAppInstalled(new String(Base64.decode("Y29tLnRlbmNlbnQucXFtdXNpYw==", Base64.DEFAULT)));
                    thirdPartyServiceInfo.available = !TextUtils.isEmpty(ThirdPartyTool.getString("qqAppKey"));
                    break;
                case 1:
                    thirdPartyServiceInfo.appInstallUrl = new String(Base64.decode("aHR0cHM6Ly9zai5xcS5jb20vYXBwZGV0YWlsL2NvbS50ZW5jZW50Lm1vYmlsZXFx", Base64.DEFAULT));
                    thirdPartyServiceInfo.isAppInstalled = ApplicationUtil.isAppInstalled(new String(Base64.decode("Y29tLnRlbmNlbnQubW9iaWxlcXE=", Base64.DEFAULT)));
                    thirdPartyServiceInfo.available = !TextUtils.isEmpty(ThirdPartyTool.getString("qqAppKey"));
                    break;
                case 2:
                    thirdPartyServiceInfo.appInstallUrl = new String(Base64.decode("aHR0cHM6Ly9zai5xcS5jb20vYXBwZGV0YWlsL2NvbS50ZW5jZW50Lm1t", Base64.DEFAULT));
                    thirdPartyServiceInfo.isAppInstalled = ApplicationUtil.isAppInstalled(new String(Base64.decode("Y29tLnRlbmNlbnQubW0=", Base64.DEFAULT)));
                    thirdPartyServiceInfo.available = !TextUtils.isEmpty(ThirdPartyTool.getString("wxAppKey"));
                    break;
                default:
                    break;
            }
            thirdPartyServiceInfos.add(thirdPartyServiceInfo);
        }
        TUNIResultUtil.success(tuniResultITUNIChannelCallback, thirdPartyServiceInfos);
    }

    @Override
    public void openThirdPartyMiniProgram(
            @NonNull ThirdPartyMiniProgramParams params,
            ITUNIChannelCallback<ThingPluginResult<ThirdPartyMiniProgramResult>> result,
            ITUNIChannelCallback<ThingPluginResult> error
    ) {}
}
