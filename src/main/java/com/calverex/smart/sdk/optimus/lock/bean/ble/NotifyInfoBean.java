/*
 * Carries phone notification settings: a country code, a phone number, the verification code
 * received on it, and whether the app sends the code. OpModeRequest builds one with empty strings
 * and appSend false when none was set.
 */
package com.calverex.smart.sdk.optimus.lock.bean.ble;

import androidx.annotation.Keep;

@Keep
public class NotifyInfoBean {
    /**
     * 区域编码,手机号的区域编码
     */
    private String countryCode;
    /**
     * 通知手机号码
     */
    private String msgPhone;
    /**
     * 手机收到的验证码
     */
    private String msgPhoneVerifyCode;
    /**
     * 是否由App发送验证码。（是否验证新增手机号码）
     */
    private boolean appSend;


    public String getCountryCode() {
        return countryCode;
    }

    public String getMsgPhone() {
        return msgPhone;
    }

    public String getMsgPhoneVerifyCode() {
        return msgPhoneVerifyCode;
    }

    public boolean isAppSend() {
        return appSend;
    }

    public void setAppSend(boolean appSend) {
        this.appSend = appSend;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMsgPhone(String msgPhone) {
        this.msgPhone = msgPhone;
    }

    public void setMsgPhoneVerifyCode(String msgPhoneVerifyCode) {
        this.msgPhoneVerifyCode = msgPhoneVerifyCode;
    }
}
