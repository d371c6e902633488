// Stand-in for the carrier one-key sign-in SDK's page settings (see PhoneNumberAuthHelper): the
// builder's setters store each setting by name and return the builder; no page is drawn from them.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each setter stores its value in a map under the setter's own name, kept in call order. Setting a
 * name twice keeps the last value. Setters that take two arguments store them as a two-element
 * array. get returns null for any name never set.
 */
public class AuthUIConfig {
    private final Map<String, Object> settings = new LinkedHashMap<>();

    public Object get(String name) {
        return settings.get(name);
    }

    public static class Builder {
        private final AuthUIConfig config = new AuthUIConfig();

        private Builder put(String name, Object value) {
            config.settings.put(name, value);
            return this;
        }

        public Builder setStatusBarColor(int v) {
            return put("statusBarColor", v);
        }

        public Builder setLightColor(boolean v) {
            return put("lightColor", v);
        }

        public Builder setNavColor(int v) {
            return put("navColor", v);
        }

        public Builder setNavText(String v) {
            return put("navText", v);
        }

        public Builder setWebNavColor(int v) {
            return put("webNavColor", v);
        }

        public Builder setWebViewStatusBarColor(int v) {
            return put("webViewStatusBarColor", v);
        }

        public Builder setWebNavTextColor(int v) {
            return put("webNavTextColor", v);
        }

        public Builder setWebNavTextSizeDp(int v) {
            return put("webNavTextSizeDp", v);
        }

        public Builder setWebNavReturnImgPath(String v) {
            return put("webNavReturnImgPath", v);
        }

        public Builder setNavReturnHidden(boolean v) {
            return put("navReturnHidden", v);
        }

        public Builder setNavReturnScaleType(ImageView.ScaleType v) {
            return put("navReturnScaleType", v);
        }

        public Builder setPageBackgroundDrawable(Drawable v) {
            return put("pageBackgroundDrawable", v);
        }

        public Builder setLogoImgPath(String v) {
            return put("logoImgPath", v);
        }

        public Builder setLogoWidth(int v) {
            return put("logoWidth", v);
        }

        public Builder setLogoHeight(int v) {
            return put("logoHeight", v);
        }

        public Builder setLogoOffsetY(int v) {
            return put("logoOffsetY", v);
        }

        public Builder setSloganTextColor(int v) {
            return put("sloganTextColor", v);
        }

        public Builder setSloganTextSizeDp(int v) {
            return put("sloganTextSizeDp", v);
        }

        public Builder setSloganOffsetY(int v) {
            return put("sloganOffsetY", v);
        }

        public Builder setNumberColor(int v) {
            return put("numberColor", v);
        }

        public Builder setNumFieldOffsetY(int v) {
            return put("numFieldOffsetY", v);
        }

        public Builder setNumberSizeDp(int v) {
            return put("numberSizeDp", v);
        }

        public Builder setLogBtnText(String v) {
            return put("logBtnText", v);
        }

        public Builder setLogBtnTextSizeDp(int v) {
            return put("logBtnTextSizeDp", v);
        }

        public Builder setLogBtnMarginLeftAndRight(int v) {
            return put("logBtnMarginLeftAndRight", v);
        }

        public Builder setLogBtnHeight(int v) {
            return put("logBtnHeight", v);
        }

        public Builder setLogBtnOffsetY(int v) {
            return put("logBtnOffsetY", v);
        }

        public Builder setSwitchAccHidden(boolean v) {
            return put("switchAccHidden", v);
        }

        public Builder setLogBtnBackgroundPath(String v) {
            return put("logBtnBackgroundPath", v);
        }

        public Builder setPrivacyBefore(String v) {
            return put("privacyBefore", v);
        }

        public Builder setAppPrivacyOne(String a, String b) {
            return put("appPrivacyOne", new Object[]{a, b});
        }

        public Builder setAppPrivacyTwo(String a, String b) {
            return put("appPrivacyTwo", new Object[]{a, b});
        }

        public Builder setPrivacyConectTexts(String[] v) {
            return put("privacyConectTexts", v);
        }

        public Builder setPrivacyEnd(String v) {
            return put("privacyEnd", v);
        }

        public Builder setPrivacyTextSize(int v) {
            return put("privacyTextSize", v);
        }

        public Builder setLogBtnToastHidden(boolean v) {
            return put("logBtnToastHidden", v);
        }

        public Builder setAppPrivacyColor(int a, int b) {
            return put("appPrivacyColor", new Object[]{a, b});
        }

        public Builder setPrivacyState(boolean v) {
            return put("privacyState", v);
        }

        public Builder setPrivacyOffsetY_B(int v) {
            return put("privacyOffsetY_B", v);
        }

        public Builder setCheckboxHidden(boolean v) {
            return put("checkboxHidden", v);
        }

        public Builder setCheckBoxWidth(int v) {
            return put("checkBoxWidth", v);
        }

        public Builder setCheckBoxHeight(int v) {
            return put("checkBoxHeight", v);
        }

        public Builder setPrivacyMargin(int v) {
            return put("privacyMargin", v);
        }

        public Builder setCheckedImgPath(String v) {
            return put("checkedImgPath", v);
        }

        public Builder setUncheckedImgPath(String v) {
            return put("uncheckedImgPath", v);
        }

        public Builder setAuthPageActIn(String a, String b) {
            return put("authPageActIn", new Object[]{a, b});
        }

        public Builder setAuthPageActOut(String a, String b) {
            return put("authPageActOut", new Object[]{a, b});
        }

        public Builder setProtocolShakePath(String v) {
            return put("protocolShakePath", v);
        }

        public Builder setVendorPrivacyPrefix(String v) {
            return put("vendorPrivacyPrefix", v);
        }

        public Builder setVendorPrivacySuffix(String v) {
            return put("vendorPrivacySuffix", v);
        }

        public Builder setLoadingImgPath(String v) {
            return put("loadingImgPath", v);
        }

        public Builder setScreenOrientation(int v) {
            return put("screenOrientation", v);
        }

        public Builder setPrivacyAlertIsNeedShow(boolean v) {
            return put("privacyAlertIsNeedShow", v);
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean v) {
            return put("privacyAlertIsNeedAutoLogin", v);
        }

        public Builder setPrivacyAlertOffsetX(int v) {
            return put("privacyAlertOffsetX", v);
        }

        public Builder setPrivacyAlertOffsetY(int v) {
            return put("privacyAlertOffsetY", v);
        }

        public Builder setPrivacyAlertCloseBtnShow(boolean v) {
            return put("privacyAlertCloseBtnShow", v);
        }

        public Builder setPrivacyAlertBackgroundColor(int v) {
            return put("privacyAlertBackgroundColor", v);
        }

        public Builder setPrivacyAlertMaskAlpha(float v) {
            return put("privacyAlertMaskAlpha", v);
        }

        public Builder setPrivacyAlertWidth(int v) {
            return put("privacyAlertWidth", v);
        }

        public Builder setPrivacyAlertHeight(int v) {
            return put("privacyAlertHeight", v);
        }

        public Builder setPrivacyAlertCornerRadiusArray(int[] v) {
            return put("privacyAlertCornerRadiusArray", v);
        }

        public Builder setPrivacyAlertTitleTextSize(int v) {
            return put("privacyAlertTitleTextSize", v);
        }

        public Builder setPrivacyAlertTitleOffsetY(int v) {
            return put("privacyAlertTitleOffsetY", v);
        }

        public Builder setPrivacyAlertTitleColor(int v) {
            return put("privacyAlertTitleColor", v);
        }

        public Builder setPrivacyAlertContentTextSize(int v) {
            return put("privacyAlertContentTextSize", v);
        }

        public Builder setPrivacyAlertContentColor(int v) {
            return put("privacyAlertContentColor", v);
        }

        public Builder setPrivacyAlertContentBaseColor(int v) {
            return put("privacyAlertContentBaseColor", v);
        }

        public Builder setPrivacyAlertContentHorizontalMargin(int v) {
            return put("privacyAlertContentHorizontalMargin", v);
        }

        public Builder setPrivacyAlertContentAlignment(int v) {
            return put("privacyAlertContentAlignment", v);
        }

        public Builder setPrivacyAlertContentVerticalMargin(int v) {
            return put("privacyAlertContentVerticalMargin", v);
        }

        public Builder setPrivacyAlertBtnTextColor(int v) {
            return put("privacyAlertBtnTextColor", v);
        }

        public Builder setPrivacyAlertBtnTextSize(int v) {
            return put("privacyAlertBtnTextSize", v);
        }

        public Builder setPrivacyAlertTitleContent(String v) {
            return put("privacyAlertTitleContent", v);
        }

        public Builder setPrivacyAlertBtnContent(String v) {
            return put("privacyAlertBtnContent", v);
        }

        public Builder setPrivacyAlertBtnBackgroundImgPath(String v) {
            return put("privacyAlertBtnBackgroundImgPath", v);
        }

        public Builder setPrivacyAlertBtnWidth(int v) {
            return put("privacyAlertBtnWidth", v);
        }

        public Builder setPrivacyAlertBtnHeigth(int v) {
            return put("privacyAlertBtnHeigth", v);
        }

        public Builder setPrivacyAlertEntryAnimation(String v) {
            return put("privacyAlertEntryAnimation", v);
        }

        public Builder setPrivacyAlertExitAnimation(String v) {
            return put("privacyAlertExitAnimation", v);
        }

        public AuthUIConfig create() {
            return config;
        }
    }
}
