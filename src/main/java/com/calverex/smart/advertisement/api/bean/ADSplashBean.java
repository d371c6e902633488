/*
 * Holds one splash-screen activity: the image type, whether it can be skipped, how long it shows,
 * where a tap leads and whether that is a URL, plus the image, link and time window. The
 * constructor covers only the display settings, so identity fields come through setters.
 */
package com.calverex.smart.advertisement.api.bean;

public class ADSplashBean {

    private String couponId;
    int id;
    String activityName;
    /**
     * Has no initializer, so it reads 0 unless setActivityType runs, unlike the banner's default
     * of 1 and the dialog's 2.
     */
    int activityType;
    int imageType;
    boolean isSupportSkip;
    long showTime;
    String jumpPage;
    boolean isUrl;
    String image;
    String url;
    long startTime;
    long endTime;


    /**
     * id, activityName, activityType, couponId, image, url, startTime and endTime are not taken
     * here and stay 0 or null until set.
     */
    public ADSplashBean(int imageType, boolean isSupportSkip,
                        long showTime, String jumpPage, boolean isUrl) {
        this.imageType = imageType;
        this.isSupportSkip = isSupportSkip;
        this.showTime = showTime;
        this.jumpPage = jumpPage;
        this.isUrl = isUrl;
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

    public String getImage() {
        return image;
    }

    public int getImageType() {
        return imageType;
    }

    public String getJumpPage() {
        return jumpPage;
    }

    public long getShowTime() {
        return showTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSupportSkip() {
        return isSupportSkip;
    }

    public boolean isUrl() {
        return isUrl;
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

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSupportSkip(boolean supportSkip) {
        isSupportSkip = supportSkip;
    }

    /**
     * The overloads write different fields: a String goes to url, a boolean to isUrl.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl(boolean url) {
        isUrl = url;
    }

    /**
     * couponId is not printed.
     */
    @Override
    public String toString() {
        return "ADSplashBean{" +
                "id=" + id +
                ", activityType=" + activityType +
                ", activityName='" + activityName + '\'' +
                ", imageType=" + imageType +
                ", isSupportSkip=" + isSupportSkip +
                ", showTime=" + showTime +
                ", jumpPage='" + jumpPage + '\'' +
                ", isUrl=" + isUrl +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
