/*
 * Holds one banner activity: its id and name, the page it shows on, whether it can be closed and
 * rotated, the wait between rotations, its time window and the source items it cycles through.
 * Fields other than couponId are package-private, so code in this package can write them without
 * the setters. No checks run on any value.
 */
package com.calverex.smart.advertisement.api.bean;

import java.util.List;

public class ADBannerBean {

    private String couponId;
    int id;
    String activityName;
    /**
     * Defaults to 1 and the constructor leaves it alone, so it stays 1 unless setActivityType is
     * called; ADDialogBean defaults to 2 and ADSplashBean to 0.
     */
    int activityType = 1;
    String showPage;
    boolean isSupportClose;
    boolean isCarousel;
    long awaitTime;
    long startTime;
    long endTime;
    /**
     * Uses the same AdSourceListBean type that AdvertisementBean.sourceList holds; null until
     * setSourceListBeanList runs, and the setter stores the caller's list reference, so later
     * changes to that list show through the getter.
     */
    List<AdvertisementBean.AdSourceListBean> sourceListBeanList;


    /**
     * Sets only the six given fields; couponId and sourceListBeanList stay null and startTime and
     * endTime stay 0 until their setters run.
     */
    public ADBannerBean(int id, String activityName, String showPage,
                        boolean isSupportClose, boolean isCarousel, long awaitTime) {
        this.id = id;
        this.activityName = activityName;
        this.showPage = showPage;
        this.isSupportClose = isSupportClose;
        this.isCarousel = isCarousel;
        this.awaitTime = awaitTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public long getAwaitTime() {
        return awaitTime;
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

    public String getShowPage() {
        return showPage;
    }

    public List<AdvertisementBean.AdSourceListBean> getSourceListBeanList() {
        return sourceListBeanList;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isCarousel() {
        return isCarousel;
    }

    public boolean isSupportClose() {
        return isSupportClose;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setAwaitTime(long awaitTime) {
        this.awaitTime = awaitTime;
    }

    public void setCarousel(boolean carousel) {
        isCarousel = carousel;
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

    public void setShowPage(String showPage) {
        this.showPage = showPage;
    }

    public void setSourceListBeanList(List<AdvertisementBean.AdSourceListBean> sourceListBeanList) {
        this.sourceListBeanList = sourceListBeanList;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSupportClose(boolean supportClose) {
        isSupportClose = supportClose;
    }

    /**
     * couponId is not printed; the source list prints through its own toString, and each entry
     * through AdSourceListBean.toString.
     */
    @Override
    public String toString() {
        return "ADBannerBean{" +
                "id=" + id +
                ", activityType=" + activityType +
                ", activityName='" + activityName + '\'' +
                ", showPage='" + showPage + '\'' +
                ", isSupportClose=" + isSupportClose +
                ", isCarousel=" + isCarousel +
                ", awaitTime=" + awaitTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", sourceListBeanList=" + sourceListBeanList +
                '}';
    }
}
