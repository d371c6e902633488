// Stand-in for the message SDK's page of devices that send alarm notices.
package com.calverex.smart.personal.message.core.bean;

public class WarnDeviceBean {
    /** One device and how many of its alarm types give notice. */
    public static class WarnDevice implements Cloneable {
        private String deviceId;
        private String name;
        private String iconUrl;
        private int noticeNum;
        private int allNoticeNum;

        public String getDeviceId() { return deviceId; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
        public int getNoticeNum() { return noticeNum; }
        public void setNoticeNum(int noticeNum) { this.noticeNum = noticeNum; }
        public int getAllNoticeNum() { return allNoticeNum; }
        public void setAllNoticeNum(int allNoticeNum) { this.allNoticeNum = allNoticeNum; }

        /** A copy of the device's row, to change without touching the shown one. */
        @Override
        public WarnDevice clone() {
            try {
                return (WarnDevice) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private java.util.ArrayList<WarnDevice> noticeSelect;
    private boolean hasMore;

    /** The page's devices. */
    public java.util.ArrayList<WarnDevice> getNoticeSelect() { return noticeSelect; }
    public void setNoticeSelect(java.util.ArrayList<WarnDevice> noticeSelect) { this.noticeSelect = noticeSelect; }
    public boolean isHasMore() { return hasMore; }
    public void setHasMore(boolean hasMore) { this.hasMore = hasMore; }
}
