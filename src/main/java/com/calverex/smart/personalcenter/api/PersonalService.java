/*
 * Declares the personal-center service contract as an abstract MicroService whose implementations
 * supply every method. It covers guide scoring, privacy and menu data, locale-based URL lookups,
 * whole-home card settings, and gesture-password and push settings. It also holds a result code
 * and two string keys as constants. The gesture and push members are marked deprecated. The push
 * status is returned directly by getPushSettingStatus or delivered through a
 * Business.ResultListener callback.
 */
package com.calverex.smart.personalcenter.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

import org.json.JSONObject;

public abstract class PersonalService extends MicroService {

    /**
     * 用户取消输入手势
     */
    public static final int RESULT_GESTURE_PASSWORD_USER_CANCELED = 100;

    public static final String TELALARM_INFO = "telAlarm_info";

    public static final String TELALARM_WITHOUTSERVICE = "telAlarm_withoutService";

    public abstract void checkGuideScore(Context context);

    public abstract String getPrivate();

    public abstract void addEnterAppMessage();

    public abstract void getMenuList();

    public abstract String getGoogleUrl(String locale);

    public abstract String getEchoUrl(String locale);

    public abstract String getIfTTT(String locale);

    public abstract void gotoPhoneService(Activity activity, String locale);

    public abstract void cancel();

    public abstract JSONObject getWholeHomeSupportCardStyle();

    public abstract int getWholeHomeCardLimit();

    public abstract boolean isHomeDeviceManageGray();

    public abstract boolean isDiyHomeAcivityUser();

    @Deprecated
    public abstract boolean isSetGesturePassword();

    @Deprecated
    public abstract void checkGesturePassword(Context context, int requestCode);

    /**
     * 获取当前用户的推送开启状态
     *
     * @return true 表示开启 ，否则未开启
     */
    @Deprecated
    public abstract boolean getPushSettingStatus();

    /**
     * Get push status
     *
     * @param listener
     */
    @Deprecated
    public abstract void getPushStatusAsync(Business.ResultListener<Integer> listener);

    @Deprecated
    public abstract void switchPushStatus(int status, Business.ResultListener<Boolean> listener);

    /**
     * Request the push device limit
     */
    @Nullable
    public abstract Map<String, String> getHomeDeviceLimit();
}
