/*
 * Supplies per-device hooks that adjust the cloud-storage panel's title, full-screen support, OSD
 * and AOV data-point codes and event time tolerance. The class is abstract but declares no
 * abstract methods, so a subclass only overrides the hooks it needs to change and gets the
 * defaults shown for the rest. The device id is given through the constructor and kept in mDevId
 * for subclasses. The default queryCloudInfo has an empty body and never calls its callback.
 */
package com.calverex.smart.ipc.panel.api.cloud;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class ICameraStorageCustomListener {

    /**
     * Set only by the constructor but not final, so subclasses can reassign it.
     */
    protected String mDevId;

    /**
     * 是否需要校验产品能力
     */
    public boolean needsProductAbilityValidation() {
        return true;
    }


    /**
     * 获取标题
     */
    public String getTitle(Context context) {
        return null;
    }

    /**
     * 是否支持全屏
     */
    public boolean isSupportFullScreen() {
        return true;
    }

    /**
     * 是否使用垂直全屏样式
     */
    public boolean isSupportVerticalFullScreen() {
        return false;
    }

    /**
     * AI信息图是否要垂直显示（默认水平显示）
     */
    public boolean isPortraitEventImage() {
        return false;
    }

    /**
     * 是否显示右上角项
     */
    public boolean isShowTopRightItem() {
        return true;
    }


    /**
     * 查询云存相关信息
     */
    public void queryCloudInfo(QueryCloudInfoCallback callback) {
    }

    /**
     * 获取OSD dpCode
     */
    public String getOsdCode() {
        return "ipc_float_osd";
    }

    /**
     * OSD标记是否居中
     */
    public boolean isOSDMarkCenterPosition() {
        return false;
    }

    /**
     * 是否显示AOV LOGO
     */
    public boolean isShowAOVLogo() {
        return true;
    }

    /**
     * AOV操作需要的dpCode
     */
    public String[] getDpCodesForAOVModeSupported() {
        // A new array is built on each call, so a caller that changes the returned array does not
        // affect later calls.
        return new String[]{"record_mode_aov_switch", "record_aov_mode",
                "record_aov_mode_customize"};
    }

    /**
     * 事件时间容错范围
     * 单位为秒
     */
    public int getEventTimeErrorRangeSecond() {
        // A tolerance of one second by default.
        return 1;
    }


    /**
     * 云存信息
     */
    public static class CloudInfo {
        /**
         * The fields are public and mutable, with no constructor, so whoever answers
         * queryCloudInfo fills them in directly.
         */
        public boolean show;

        /**
         * url 云存链接
         */
        public String url;

        public long durationMs;

        public String description;

        @NonNull
        @Override
        public String toString() {
            return "CloudInfo{" +
                    "show=" + show +
                    ", durationMs=" + durationMs +
                    ", description='" + description + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    public interface QueryCloudInfoCallback {

        /**
         * Implementations report the result through one of these two methods; the default
         * queryCloudInfo calls neither.
         */
        void onSuccess(CloudInfo cloudInfo);

        void onFailure(int code, String message);

    }

    public ICameraStorageCustomListener(String devId) {
        // The device id is stored without a check, so null is accepted.
        this.mDevId = devId;
    }
}
