/*
 * Models an advertisement activity with fastjson annotations: identity, type and time window at
 * the top, a list of sources each with a name, image and url, and a nested template config. That
 * config gathers in one class the settings that ADBannerBean, ADDialogBean and ADSplashBean each
 * carry part of, such as show page, carousel, skip, delay and show limits. Every field is private
 * with an accessor, and no value is checked.
 */
package com.calverex.smart.advertisement.api.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdvertisementBean {

    private String couponId;
    private int id;
    private String activityName;

    private List<AdSourceListBean> sourceList;

    private int activityType;
    private long startTime;
    private long endTime;
    private AdTemplateConfigBean templateConfig;


    /**
     * A single class for all display settings; any field that is not set stays at 0, false or
     * null, and only four booleans have explicit JSON names.
     */
    public static class AdTemplateConfigBean {
        private String showPage;
        private int imageType;
        /**
         *       是否支持关闭 /
         */
        @JSONField(name = "isSupportClose")
        private boolean isSupportClose;
        /**
         *       是否支持轮播 /
         */
        @JSONField(name = "isCarousel")
        private boolean isCarousel;
        /**
         *       多久进行一次轮播 /
          */
        private long awaitTime;
        private String jumpPage;
        private long delayTime;
        private long showTime;
        /**
         * todayCount, totalCount and intervalTime are ints; ADDialogBean names the first two
         * todayTime and totalTime.
         */
        private int todayCount;
        private int totalCount;
        private int intervalTime;
        /**
         * The explicit name keeps the JSON key as isSupportSkip; without it the property taken
         * from isSupportSkip() and setSupportSkip would be supportSkip, and the same holds for
         * isSupportClose, isCarousel and isUrl above and below.
         */
        @JSONField(name = "isSupportSkip")
        private boolean isSupportSkip;

        /**
         * miniAppId is declared below its accessors and, like popTime and experiment, is left out
         * of toString.
         */
        public String getMiniAppId() {
            return miniAppId;
        }

        public void setMiniAppId(String miniAppId) {
            this.miniAppId = miniAppId;
        }

        /**
         * 小程序Id
         */
        private String miniAppId;
        /**
         *       是否跳转url /
         */
        @JSONField(name = "isUrl")
        private boolean isUrl;

        private long popTime;
        private AdExperiment experiment;

        public long getPopTime() {
            return popTime;
        }

        public void setPopTime(long popTime) {
            this.popTime = popTime;
        }

        public long getShowTime() {
            return showTime;
        }
        public void setShowTime(long showTime) {
            this.showTime = showTime;
        }

        public boolean isSupportSkip() {
            return isSupportSkip;
        }

        public void setSupportSkip(boolean supportSkip) {
            isSupportSkip = supportSkip;
        }

        public String getShowPage() {
            return showPage;
        }

        public void setShowPage(String showPage) {
            this.showPage = showPage;
        }

        public boolean isSupportClose() {
            return isSupportClose;
        }

        public void setSupportClose(boolean supportClose) {
            isSupportClose = supportClose;
        }

        public boolean isCarousel() {
            return isCarousel;
        }

        public void setCarousel(boolean carousel) {
            isCarousel = carousel;
        }

        public long getAwaitTime() {
            return awaitTime;
        }

        public void setAwaitTime(long awaitTime) {
            this.awaitTime = awaitTime;
        }

        public String getJumpPage() {
            return jumpPage;
        }

        public void setJumpPage(String jumpPage) {
            this.jumpPage = jumpPage;
        }

        public long getDelayTime() {
            return delayTime;
        }

        public void setDelayTime(long delayTime) {
            this.delayTime = delayTime;
        }

        public int getTodayCount() {
            return todayCount;
        }

        public void setTodayCount(int todayCount) {
            this.todayCount = todayCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

        public boolean isUrl() {
            return isUrl;
        }

        /**
         * The config has only this boolean setUrl; the link itself is held per source in
         * AdSourceListBean.url.
         */
        public void setUrl(boolean url) {
            isUrl = url;
        }

        public int getImageType() {
            return imageType;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public AdExperiment getExperiment() {
            return experiment;
        }

        public void setExperiment(AdExperiment experiment) {
            this.experiment = experiment;
        }

        /**
         * miniAppId, popTime and experiment are not printed.
         */
        @Override
        public String toString() {
            return "AdTemplateConfigBean{" +
                    "showPage='" + showPage + '\'' +
                    ", isSupportClose=" + isSupportClose +
                    ", isCarousel=" + isCarousel +
                    ", awaitTime=" + awaitTime +
                    ", jumpPage='" + jumpPage + '\'' +
                    ", delayTime=" + delayTime +
                    ", todayCount=" + todayCount +
                    ", totalCount=" + totalCount +
                    ", intervalTime=" + intervalTime +
                    ", isUrl=" + isUrl +
                    ", imageType=" + imageType +
                    ", isSupportSkip=" + isSupportSkip +
                    ", showTime=" + showTime +
                    '}';
        }
    }

    /**
     * One entry of sourceList: a name, an image and a url, each null until set; ADBannerBean
     * reuses this type for its source list.
     */
    public static class AdSourceListBean {
        private String name;
        private String image;

        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "AdSourceListBean{" +
                    "name='" + name + '\'' +
                    ", image='" + image + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getCouponId() {
        return couponId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list reference without copying, so callers see and share the same list;
     * null until setSourceList runs.
     */
    public List<AdSourceListBean> getSourceList() {
        return sourceList;
    }

    public long getStartTime() {
        return startTime;
    }

    public AdTemplateConfigBean getTemplateConfig() {
        return templateConfig;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSourceList(List<AdSourceListBean> sourceList) {
        this.sourceList = sourceList;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTemplateConfig(AdTemplateConfigBean templateConfig) {
        this.templateConfig = templateConfig;
    }

    /**
     * templateConfig and sourceList may be null here and then print as null. couponId is not
     * printed.
     */
    @Override
    public String toString() {
        return "AdvertisementBean{" +
                "id=" + id +
                ", activityType=" + activityType +
                ", activityName='" + activityName + '\'' +
                ", templateConfig=" + templateConfig +
                ", sourceList=" + sourceList +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
