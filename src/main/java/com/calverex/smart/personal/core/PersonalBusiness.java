/*
 * Groups the personal-center backend calls into one class: home-assistant authorization, cloud
 * configuration and card lists, MFA, avatars, cloud projects, feedback and message indicators,
 * online customer service, and binding with third-party platforms. Each method builds request
 * params, adds any post data, and hands them to an async method inherited from Business. That
 * method then delivers the parsed result to the caller's listener. No method keeps state between
 * calls, so the methods can be called in any order.
 */
package com.calverex.smart.personal.core;

import app.device.TextAndConfigUtils;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.personal.core.bean.AvaterBeanResult;
import com.calverex.smart.personal.core.bean.CloudProjectBean;
import com.calverex.smart.personal.core.bean.HomeAssistantBean;
import com.calverex.smart.personal.core.bean.IntelResult;
import com.calverex.smart.personal.core.bean.OnlineCustomerBean;
import com.calverex.smart.personal.core.bean.ThirdBindInfo;
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean;

import java.util.ArrayList;


class PersonalBusiness extends Business {
    private static final String API_CAPP_LIST = "thing.op.user.capp.list";
    private static final String API_FEEDBACK_UNREAD_COUNT = "thing.council.feedback.unread.count";
    private static final String API_ICON_LIST = "thing.m.app.domain.query";
    private static final String API_INTELLIGENCE_BUSINESS = "m.life.solution.selected.list";
    private static final String API_MESSAGE_USER_NEW = "thing.m.user.msg.new";
    private static final String API_ONLINE_CUSTOMER_RED_POINT = "thing.m.fast.bee.cside.conversation.msg.redpoint";
    private static final String API_ONLINE_CUSTOMER_SWITCH = "thing.open.fast.bee.iot.service.entrance.search";
    private static final String API_SETTING_USER_MFA = "thing.m.user.mfa.setting";
    private static final String API_THIRD_PARTY_INFO = "thing.m.app.third.party.info";
    private static final String API_UNBIND_CAPP = "thing.op.user.capp.unbind";
    private static final String API_USER_EXPORT_DATA = "m.life.app.privacy.export.device.switch";
    private static final String API_USER_THIRD_BIND_INFO = "thing.m.user.third.bind.info";
    private static final String API_USER_THIRD_UNBIND = "thing.m.user.third.unbind";

    public PersonalBusiness() {
    }

    /**
     * Sends no post data. The listener receives the response as an Integer.
     */
    public void cancelHomeAssistantInfo(Business.ResultListener<Integer> listener) {
        asyncRequest(BleManagerCallbackHelper.createApiParams("m.life.app.user.home.assistant.authorization.cancel", "1.0", true), Integer.class, listener);
    }

    /**
     * Returns the raw response as a String, so the caller must parse it.
     */
    public void fetchPersonalConfigFromCloud(long homeId, Business.ResultListener<String> listener) {
        ThingApiParams params = BleManagerCallbackHelper.createApiParams("m.life.app.component.publish.dynamic", "1.0", true);
        params.putPostData("homeId", homeId);
        // type is sent as a one-element list containing "usercenter". loadCardList sends
        // "usercenter" as a plain string instead.
        ArrayList<String> list = new ArrayList<>();
        list.add("usercenter");
        params.putPostData("type", list);
        asyncRequest(params, String.class, listener);
    }

    public void getHomeAssistantInfo(Business.ResultListener<HomeAssistantBean> listener) {
        asyncRequest(BleManagerCallbackHelper.createApiParams("m.life.app.user.home.assistant.authorization.list", "1.0", true), HomeAssistantBean.class, listener);
    }

    /**
     * types is passed through as a single string. The reply is parsed as a list of ThirdBindInfo.
     */
    public void getUserBindInfo(String types, Business.ResultListener<ArrayList<ThirdBindInfo>> listener) {
        asyncArrayList(BleManagerCallbackHelper.createKeyedSessionParams("thing.m.user.third.bind.info", "1.0", "types", types, true), ThirdBindInfo.class, listener);
    }

    /**
     * Builds ApiParams directly and marks it as needing a session, with no post data.
     */
    public void isExportData(Business.ResultListener<Boolean> listener) {
        ThingApiParams thingApiParams = new ApiParams("m.life.app.privacy.export.device.switch", "1.0");
        thingApiParams.setSessionRequire(true);
        asyncRequestBoolean(thingApiParams, listener);
    }

    /**
     * Uses version 6.0 of the card endpoint and sends homeId, a fixed cardTypes value, and the
     * caller's kitNameVersion.
     */
    public void loadCardList(long homeId, String kitNameVersion, Business.ResultListener<IntelResult> listener) {
        ThingApiParams params = BleManagerCallbackHelper.createApiParams("m.life.app.smart.smart.get.card.info", "6.0", true);
        params.putPostData("homeId", homeId);
        params.putPostData("cardTypes", "usercenter");
        params.putPostData("kitNameVersion", kitNameVersion);
        asyncRequest(params, IntelResult.class, listener);
    }

    /**
     * mfaOn is boxed and posted as given, so a null value is passed on unchanged.
     */
    public void mfaUserSetting(Integer mfaOn, Business.ResultListener<Boolean> listener) {
        ThingApiParams thingApiParams = new ApiParams("thing.m.user.mfa.setting", "1.0");
        thingApiParams.setSessionRequire(true);
        thingApiParams.putPostData("mfaOn", mfaOn);
        asyncRequestBoolean(thingApiParams, listener);
    }

    /**
     * Always queries bizCode default_avatar at version 3.0.
     */
    public void requestAvatarIconList(Business.ResultListener<AvaterBeanResult> listener) {
        asyncRequest(BleManagerCallbackHelper.createKeyedSessionParams("thing.m.app.domain.query", "3.0", "bizCode", "default_avatar", true), AvaterBeanResult.class, listener);
    }

    /**
     * Calls the same endpoint and version as AuthManageBusiness.requestCappList.
     */
    public void requestCloudProjectList(Business.ResultListener<ArrayList<CloudProjectBean>> listener) {
        asyncArrayList(BleManagerCallbackHelper.createApiParams("thing.op.user.capp.list", "1.0", true), CloudProjectBean.class, listener);
    }

    public void requestFeedbackNew(Business.ResultListener<Integer> listener) {
        asyncRequest(BleManagerCallbackHelper.createApiParams("thing.council.feedback.unread.count", "1.0", true), Integer.class, listener);
    }

    /**
     * homeId is a boxed Long and is posted as given. The reply is parsed as a list of
     * ThirdIntegrationBean.
     */
    public void requestIntelligenceBusiness(Long homeId, Business.ResultListener<ArrayList<ThirdIntegrationBean>> listener) {
        ThingApiParams thingApiParams = new ApiParams("m.life.solution.selected.list", "1.0");
        thingApiParams.setSessionRequire(true);
        thingApiParams.putPostData("homeId", homeId);
        asyncArrayList(thingApiParams, ThirdIntegrationBean.class, listener);
    }

    public void requestMessageUserNew(Business.ResultListener<Boolean> listener) {
        ThingApiParams thingApiParams = new ApiParams("thing.m.user.msg.new", "1.0");
        thingApiParams.setSessionRequire(true);
        asyncRequestBoolean(thingApiParams, listener);
    }

    /**
     * The listener receives the response as an Integer, keyed by the tenant code given.
     */
    public void requestOnlineCustomerRedPoint(String tenantCode, Business.ResultListener<Integer> listener) {
        asyncRequest(BleManagerCallbackHelper.createKeyedSessionParams("thing.m.fast.bee.cside.conversation.msg.redpoint", "1.0", "tenantCode", tenantCode, true), Integer.class, listener);
    }

    public void requestPersonalOnlineCustomerSwitch(String appKey, Business.ResultListener<OnlineCustomerBean> listener) {
        // bizCode is always "APP". The caller's appKey is sent as accessCode.
        ThingApiParams params = BleManagerCallbackHelper.createKeyedSessionParams("thing.open.fast.bee.iot.service.entrance.search", "1.0", "bizCode", "APP", true);
        params.putPostData("accessCode", appKey);
        asyncRequest(params, OnlineCustomerBean.class, listener);
    }

    public void requestThirdIntegration(Business.ResultListener<ArrayList<ThirdIntegrationBean>> listener) {
        // Uses version 4.0 and sends no post data. The reply is parsed as a list of
        // ThirdIntegrationBean.
        asyncArrayList(BleManagerCallbackHelper.createApiParams("thing.m.app.third.party.info", "4.0", true), ThirdIntegrationBean.class, listener);
    }


    public void unbindCloudProject(String cappUid, Business.ResultListener<Boolean> listener) {
        String uid;
        // The user id comes from the IBaseUser service registered with PluginManager.
        IBaseUser service = (IBaseUser) PluginManager.service(IBaseUser.class);
        if (service != null) {
            uid = service.getUid();
        } else {
            // If that service is not available, the request is still sent, but with an empty
            // appUserId.
            uid = "";
        }
        ThingApiParams apiParams = TextAndConfigUtils.createPostParams(API_UNBIND_CAPP, "1.0", "cappId", cappUid);
        apiParams.putPostData("appUserId", uid);
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, listener);
    }

    public void unbindThirdPartyPlatform(String types, Business.ResultListener<Boolean> listener) {
        // types is sent under the key "type", not "types". The result is parsed with asyncRequest
        // and Boolean.class rather than asyncRequestBoolean.
        asyncRequest(BleManagerCallbackHelper.createKeyedSessionParams("thing.m.user.third.unbind", "1.0", "type", types, true), Boolean.class, listener);
    }
}
