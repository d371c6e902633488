/*
 * Wraps the privacy backend calls: reading privacy settings, checking whether a data export
 * exists, requesting an export to an email address, and sending email verification codes. There
 * are two ways to request a code, one plain and one that carries captcha context. All methods
 * except getPrivacyData reply with a Boolean to the listener.
 */
package com.calverex.smart.personal.core;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.core.bean.PrivacyBean;

import java.util.Map;

class PrivacyBusiness extends Business {
    public static final String API_PRIVACY_GET = "thing.m.app.smart.privacy.setting";
    private static final String THING_M_USER_APPLYEXPORTINFO = "thing.m.app.smart.user.applyExportInfo";
    private static final String THING_M_USER_ISEXPORTINFO = "thing.m.app.smart.user.isExportInfo";
    private static final String THING_M_USER_SENDMAIL = "thing.m.app.smart.user.sendMailCode";
    private static final String THING_M_USER_SENDMAIL_TICKET = "m.life.user.export.email.code.get";

    public PrivacyBusiness() {
    }

    public void exportInformation(String emailAddress, Business.ResultListener<Boolean> listener) {
        // The address is sent under the key emailAddress, with version 1.0.
        asyncRequestBoolean(BleManagerCallbackHelper.createKeyedSessionParams("thing.m.app.smart.user.applyExportInfo", "1.0", "emailAddress", emailAddress, true), listener);
    }

    public void getEmailCode(String emailAddress, Business.ResultListener<Boolean> listener) {
        // Posts emailAddress to the send-code endpoint. Unlike getEmailCodeByTicket, it attaches
        // no captcha data.
        asyncRequestBoolean(BleManagerCallbackHelper.createKeyedSessionParams("thing.m.app.smart.user.sendMailCode", "1.0", "emailAddress", emailAddress, true), listener);
    }

    public void getEmailCodeByTicket(String email, Map<String, String> contextTicketAndRandstr, Business.ResultListener<Boolean> listener) {
        // This endpoint takes the address under the key email, not emailAddress.
        ThingApiParams params = BleManagerCallbackHelper.createKeyedSessionParams("m.life.user.export.email.code.get", "1.0", "email", email, true);
        // The whole map is converted with fastjson and sent as one JSON text field, not as
        // separate post entries.
        params.putPostData("captchaContext", JSON.toJSON(contextTicketAndRandstr).toString());
        asyncRequestBoolean(params, listener);
    }

    public void getPrivacyData(Business.ResultListener<PrivacyBean> listener) {
        // Passes false to the params factory where the other calls here pass true.
        asyncRequest(BleManagerCallbackHelper.createApiParams("thing.m.app.smart.privacy.setting", "1.0", false), PrivacyBean.class, listener);
    }

    public void isExportInfo(Business.ResultListener<Boolean> listener) {
        // Needs a session but sends no post data.
        ThingApiParams key = new ApiParams("thing.m.app.smart.user.isExportInfo", "1.0");
        key.setSessionRequire(true);
        asyncRequestBoolean(key, listener);
    }
}
