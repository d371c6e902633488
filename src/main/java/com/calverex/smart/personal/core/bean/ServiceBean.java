/*
 * Holds a list of service configurations together with an int named onlyVoice. Each
 * VasServiceConfig carries one entry's identity, display text, icon, link targets, status codes
 * and day/night color settings, all as raw ints and strings. No field is checked, converted or
 * read here, so what the codes mean is settled wherever the getters are used.
 */
package com.calverex.smart.personal.core.bean;

import java.util.List;

public class ServiceBean {

    /**
     * Null until set, and handed out by reference, so a caller that edits the returned list edits
     * this bean.
     */
    private List<VasServiceConfig> appServiceList;
    /**
     * Kept as an int rather than a boolean, with no range check; it reads 0 until set.
     */
    private int onlyVoice;

    public List<VasServiceConfig> getAppServiceList() {
        return appServiceList;
    }

    public int getOnlyVoice() {
        return onlyVoice;
    }

    public void setAppServiceList(List<VasServiceConfig> appServiceList) {
        this.appServiceList = appServiceList;
    }

    public void setOnlyVoice(int onlyVoice) {
        this.onlyVoice = onlyVoice;
    }

    /**
     * Leaves onlyVoice out, so two beans that differ only in that value print identically.
     */
    @Override
    public String toString() {
        return "ServiceBean{" +
                "appServiceList=" + appServiceList +
                '}';
    }

    /**
     * Every int field starts at 0 and every String starts as null until its setter runs. No field
     * depends on another here, so the setters can be called in any order.
     */
    public static class VasServiceConfig {

        /**
         * Defaults to 0, so an unset entry cannot be told apart from one whose id was explicitly
         * set to 0.
         */
        private int serviceId;
        private String serviceName;
        private String serviceDesc;
        private String serviceIcon;
        /**
         * The link targets (widgetUrl, pageLink with its int pageType, miniAppUrl and miniAppId)
         * are stored independently; nothing in this class decides which one is used.
         */
        private String widgetUrl;
        private int pageType;
        private String pageLink;
        private String miniAppUrl;
        private String miniAppId;
        private String categoryCode;
        /**
         * serviceStatus and serviceOpenType are plain ints with no constants or checks here, and
         * both read 0 until set.
         */
        private int serviceStatus;
        private int serviceOpenType;
        /**
         * Stored exactly as given; this class attaches no unit to it and never compares it against
         * the clock.
         */
        private long expirationTime;
        /**
         * The name and description text each pair an int color type with separate day and night
         * color strings. The colors remain unparsed strings, so a malformed value surfaces only
         * where some caller parses it.
         */
        private int serviceNameColorType;
        private String serviceNameDayColor;
        private String serviceNameNightColor;
        private int serviceDescColorType;
        private String serviceDescDayColor;
        private String serviceDescNightColor;
        /**
         * The device and mini-app backgrounds follow the same pattern: an int type next to one
         * color string, each kept independently.
         */
        private int deviceBackgroundColorType;
        private String deviceBackgroundColor;
        private int miniAppBackgroundColorType;
        private String miniAppBackgroundColor;
        /**
         * Kept as an int rather than a boolean. The corner text and its two colors are stored
         * whatever this value holds.
         */
        private int miniAppCornerEnable;
        private String miniAppCornerText;
        private String miniAppCornerTextColor;
        private String miniAppCornerBackgroundColor;
        /**
         * Free-form string, kept like categoryCode with no checks or lookup here.
         */
        private String mainFunctionCode;

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getDeviceBackgroundColor() {
            return deviceBackgroundColor;
        }

        public int getDeviceBackgroundColorType() {
            return deviceBackgroundColorType;
        }

        public long getExpirationTime() {
            return expirationTime;
        }

        public String getMainFunctionCode() {
            return mainFunctionCode;
        }

        public String getMiniAppBackgroundColor() {
            return miniAppBackgroundColor;
        }

        public int getMiniAppBackgroundColorType() {
            return miniAppBackgroundColorType;
        }

        public String getMiniAppCornerBackgroundColor() {
            return miniAppCornerBackgroundColor;
        }

        public int getMiniAppCornerEnable() {
            return miniAppCornerEnable;
        }

        public String getMiniAppCornerText() {
            return miniAppCornerText;
        }

        public String getMiniAppCornerTextColor() {
            return miniAppCornerTextColor;
        }

        public String getMiniAppId() {
            return miniAppId;
        }

        public String getMiniAppUrl() {
            return miniAppUrl;
        }

        public String getPageLink() {
            return pageLink;
        }

        public int getPageType() {
            return pageType;
        }

        public String getServiceDesc() {
            return serviceDesc;
        }

        public int getServiceDescColorType() {
            return serviceDescColorType;
        }

        public String getServiceDescDayColor() {
            return serviceDescDayColor;
        }

        public String getServiceDescNightColor() {
            return serviceDescNightColor;
        }

        public String getServiceIcon() {
            return serviceIcon;
        }

        public int getServiceId() {
            return serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public int getServiceNameColorType() {
            return serviceNameColorType;
        }

        public String getServiceNameDayColor() {
            return serviceNameDayColor;
        }

        public String getServiceNameNightColor() {
            return serviceNameNightColor;
        }

        public int getServiceOpenType() {
            return serviceOpenType;
        }

        public int getServiceStatus() {
            return serviceStatus;
        }

        public String getWidgetUrl() {
            return widgetUrl;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public void setDeviceBackgroundColor(String deviceBackgroundColor) {
            this.deviceBackgroundColor = deviceBackgroundColor;
        }

        public void setDeviceBackgroundColorType(int deviceBackgroundColorType) {
            this.deviceBackgroundColorType = deviceBackgroundColorType;
        }

        public void setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
        }

        public void setMainFunctionCode(String mainFunctionCode) {
            this.mainFunctionCode = mainFunctionCode;
        }

        public void setMiniAppBackgroundColor(String miniAppBackgroundColor) {
            this.miniAppBackgroundColor = miniAppBackgroundColor;
        }

        public void setMiniAppBackgroundColorType(int miniAppBackgroundColorType) {
            this.miniAppBackgroundColorType = miniAppBackgroundColorType;
        }

        public void setMiniAppCornerBackgroundColor(String miniAppCornerBackgroundColor) {
            this.miniAppCornerBackgroundColor = miniAppCornerBackgroundColor;
        }

        public void setMiniAppCornerEnable(int miniAppCornerEnable) {
            this.miniAppCornerEnable = miniAppCornerEnable;
        }

        public void setMiniAppCornerText(String miniAppCornerText) {
            this.miniAppCornerText = miniAppCornerText;
        }

        public void setMiniAppCornerTextColor(String miniAppCornerTextColor) {
            this.miniAppCornerTextColor = miniAppCornerTextColor;
        }

        public void setMiniAppId(String miniAppId) {
            this.miniAppId = miniAppId;
        }

        public void setMiniAppUrl(String miniAppUrl) {
            this.miniAppUrl = miniAppUrl;
        }

        public void setPageLink(String pageLink) {
            this.pageLink = pageLink;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public void setServiceDesc(String serviceDesc) {
            this.serviceDesc = serviceDesc;
        }

        public void setServiceDescColorType(int serviceDescColorType) {
            this.serviceDescColorType = serviceDescColorType;
        }

        public void setServiceDescDayColor(String serviceDescDayColor) {
            this.serviceDescDayColor = serviceDescDayColor;
        }

        public void setServiceDescNightColor(String serviceDescNightColor) {
            this.serviceDescNightColor = serviceDescNightColor;
        }

        public void setServiceIcon(String serviceIcon) {
            this.serviceIcon = serviceIcon;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setServiceNameColorType(int serviceNameColorType) {
            this.serviceNameColorType = serviceNameColorType;
        }

        public void setServiceNameDayColor(String serviceNameDayColor) {
            this.serviceNameDayColor = serviceNameDayColor;
        }

        public void setServiceNameNightColor(String serviceNameNightColor) {
            this.serviceNameNightColor = serviceNameNightColor;
        }

        public void setServiceOpenType(int serviceOpenType) {
            this.serviceOpenType = serviceOpenType;
        }

        public void setServiceStatus(int serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public void setWidgetUrl(String widgetUrl) {
            this.widgetUrl = widgetUrl;
        }

        /**
         * Prints every field of the entry, wrapping strings in single quotes and printing unset
         * strings as null, so the output is long.
         */
        @Override
        public String toString() {
            return "VasServiceConfig{" +
                    "serviceId=" + serviceId +
                    ", serviceName='" + serviceName + '\'' +
                    ", serviceDesc='" + serviceDesc + '\'' +
                    ", serviceIcon='" + serviceIcon + '\'' +
                    ", widgetUrl='" + widgetUrl + '\'' +
                    ", pageType=" + pageType +
                    ", pageLink='" + pageLink + '\'' +
                    ", miniAppUrl='" + miniAppUrl + '\'' +
                    ", miniAppId='" + miniAppId + '\'' +
                    ", categoryCode='" + categoryCode + '\'' +
                    ", serviceStatus=" + serviceStatus +
                    ", serviceOpenType=" + serviceOpenType +
                    ", expirationTime=" + expirationTime +
                    ", serviceNameColorType=" + serviceNameColorType +
                    ", serviceNameDayColor='" + serviceNameDayColor + '\'' +
                    ", serviceNameNightColor='" + serviceNameNightColor + '\'' +
                    ", serviceDescColorType=" + serviceDescColorType +
                    ", serviceDescDayColor='" + serviceDescDayColor + '\'' +
                    ", serviceDescNightColor='" + serviceDescNightColor + '\'' +
                    ", deviceBackgroundColorType=" + deviceBackgroundColorType +
                    ", deviceBackgroundColor='" + deviceBackgroundColor + '\'' +
                    ", miniAppBackgroundColorType=" + miniAppBackgroundColorType +
                    ", miniAppBackgroundColor='" + miniAppBackgroundColor + '\'' +
                    ", miniAppCornerEnable=" + miniAppCornerEnable +
                    ", miniAppCornerText='" + miniAppCornerText + '\'' +
                    ", miniAppCornerTextColor='" + miniAppCornerTextColor + '\'' +
                    ", miniAppCornerBackgroundColor='" + miniAppCornerBackgroundColor + '\'' +
                    ", mainFunctionCode='" + mainFunctionCode + '\'' +
                    '}';
        }
    }
}
