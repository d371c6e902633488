package com.calverex.smart.message.base.bean;

/**
 * One tab of the message centre: its title, the kind of message it lists (1 alarm, 2 home or
 * device, 3 notification), whether it shows the unread dot, its accessibility text, the
 * statistics event sent when it is opened and its icon.
 */
public class MessageContainerBean {
    private final String title;
    private final int fragmentTag;
    private boolean showRedDot;
    private final String contentDesc;
    private final String eventName;
    private final int imgRes;

    public MessageContainerBean(String title, int fragmentTag, boolean showRedDot, String contentDesc,
                                String eventName, int imgRes) {
        this.title = title;
        this.fragmentTag = fragmentTag;
        this.showRedDot = showRedDot;
        this.contentDesc = contentDesc;
        this.eventName = eventName;
        this.imgRes = imgRes;
    }

    public String getTitle() { return title; }
    public int getFragmentTag() { return fragmentTag; }
    public boolean isShowRedDot() { return showRedDot; }
    public void setShowRedDot(boolean showRedDot) { this.showRedDot = showRedDot; }
    public String getContentDesc() { return contentDesc; }
    public String getEventName() { return eventName; }
    public int getImgRes() { return imgRes; }
}
