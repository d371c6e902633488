/*
 * Holds one pop-up dialog activity: where it shows and where it leads, the delay before showing,
 * whether the target is a URL, the image and link, its time window, its show limits and interval,
 * plus an experiment descriptor. The two setUrl overloads write different fields, and several
 * values are reachable only through setters because the constructor does not take them.
 */
package com.calverex.smart.advertisement.api.bean;

public class ADDialogBean {

    private String couponId;
    int id;
    String activityName;
    /**
     * Defaults to 2, unlike the banner's 1 and the splash's 0, and the constructor does not change
     * it.
     */
    int activityType = 2;
    String showPage;
    String jumpPage;
    long delayTime;
    boolean isUrl;
    String image;
    String url;
    long startTime;
    long endTime;
    /**
     * totalTime and todayTime are int here, while DialogTimesNoteBean keeps fields of the same
     * names as long, so copying its values in needs a narrowing cast.
     */
    int totalTime;
    int todayTime;
    /**
     * popTime and experiment are private and not in the constructor, so they keep 0 and null
     * unless setPopTime and setExperiment are called.
     */
    private long popTime;
    int intervalTime;
    private AdExperiment experiment;



    /**
     * Sets only the six given fields; image, url, couponId and experiment stay null and the times,
     * counts, interval and popTime stay 0.
     */
    public ADDialogBean(int id, String activityName,
                        String showPage, String jumpPage, long delayTime, boolean isUrl) {
        this.id = id;
        this.activityName = activityName;
        this.showPage = showPage;
        this.jumpPage = jumpPage;
        this.delayTime = delayTime;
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

    public long getDelayTime() {
        return delayTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public AdExperiment getExperiment() {
        return experiment;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public String getJumpPage() {
        return jumpPage;
    }

    public long getPopTime() {
        return popTime;
    }

    public String getShowPage() {
        return showPage;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTodayTime() {
        return todayTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public String getUrl() {
        return url;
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

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExperiment(AdExperiment experiment) {
        this.experiment = experiment;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }

    public void setPopTime(long popTime) {
        this.popTime = popTime;
    }

    public void setShowPage(String showPage) {
        this.showPage = showPage;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTodayTime(int todayTime) {
        this.todayTime = todayTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * The argument type picks the field: setUrl("x") writes url while setUrl(true) writes isUrl.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl(boolean url) {
        isUrl = url;
    }

    /**
     * couponId, popTime and experiment are left out of the printed form.
     */
    @Override
    public String toString() {
        return "ADDialogBean{" +
                "id=" + id +
                ", activityType=" + activityType +
                ", activityName='" + activityName + '\'' +
                ", showPage='" + showPage + '\'' +
                ", jumpPage='" + jumpPage + '\'' +
                ", delayTime=" + delayTime +
                ", isUrl=" + isUrl +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", totalTime=" + totalTime +
                ", todayTime=" + todayTime +
                ", intervalTime=" + intervalTime +
                '}';
    }
}
