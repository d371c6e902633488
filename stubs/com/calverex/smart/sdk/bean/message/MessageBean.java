// Stand-in for the cloud SDK's message bean (one message of the message centre); called members only.
package com.calverex.smart.sdk.bean.message;

import java.util.List;

/**
 * Mutable holder of one message: ids and code, text, icon, home name and id, action link, extra
 * params and pictures as strings, video, audio and source id lists, date text and numeric time,
 * type, alarm kind, image rotation, and read and key flags; setters keep references as given, with
 * no checks.
 */
public class MessageBean {

    private String id;
    private String msgSrcId;
    private String msgCode;
    private String msgContent;
    private String msgTypeContent;
    private String icon;
    private String homeName;
    private String actionURL;
    private String extendParams;
    private String attachPics;
    private List<String> attachVideos;
    private List<String> attachAudios;
    private List<String> sourceIds;
    private String dateTime;
    private long time;
    private int msgType;
    private int imageRotate;
    private boolean hasNotRead;
    private boolean needPullEncKey;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMsgSrcId() { return msgSrcId; }
    public void setMsgSrcId(String msgSrcId) { this.msgSrcId = msgSrcId; }
    public String getMsgCode() { return msgCode; }
    public void setMsgCode(String msgCode) { this.msgCode = msgCode; }
    public String getMsgContent() { return msgContent; }
    public void setMsgContent(String msgContent) { this.msgContent = msgContent; }
    public String getMsgTypeContent() { return msgTypeContent; }
    public void setMsgTypeContent(String msgTypeContent) { this.msgTypeContent = msgTypeContent; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getHomeName() { return homeName; }
    public void setHomeName(String homeName) { this.homeName = homeName; }
    public String getActionURL() { return actionURL; }
    public void setActionURL(String actionURL) { this.actionURL = actionURL; }
    public String getExtendParams() { return extendParams; }
    public void setExtendParams(String extendParams) { this.extendParams = extendParams; }
    public String getAttachPics() { return attachPics; }
    public void setAttachPics(String attachPics) { this.attachPics = attachPics; }
    public List<String> getAttachVideos() { return attachVideos; }
    public void setAttachVideos(List<String> attachVideos) { this.attachVideos = attachVideos; }
    public List<String> getAttachAudios() { return attachAudios; }
    public void setAttachAudios(List<String> attachAudios) { this.attachAudios = attachAudios; }
    public List<String> getSourceIds() { return sourceIds; }
    public void setSourceIds(List<String> sourceIds) { this.sourceIds = sourceIds; }
    public String getDateTime() { return dateTime; }
    public void setDateTime(String dateTime) { this.dateTime = dateTime; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public int getImageRotate() { return imageRotate; }
    public void setImageRotate(int imageRotate) { this.imageRotate = imageRotate; }
    public boolean isHasNotRead() { return hasNotRead; }
    public void setHasNotRead(boolean hasNotRead) { this.hasNotRead = hasNotRead; }
    public boolean isNeedPullEncKey() { return needPullEncKey; }
    public void setNeedPullEncKey(boolean needPullEncKey) { this.needPullEncKey = needPullEncKey; }
    private int alarmType;
    public int getAlarmType() { return alarmType; }
    public void setAlarmType(int alarmType) { this.alarmType = alarmType; }
    private long homeId;
    public long getHomeId() { return homeId; }
    public void setHomeId(long homeId) { this.homeId = homeId; }
}
