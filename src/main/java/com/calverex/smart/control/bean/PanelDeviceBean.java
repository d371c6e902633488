/*
 * Holds one device or group entry for a panel UI, and lets the IDevUIBean machinery identify,
 * refresh and clone it. Identity rests on devId alone, because equals, hashCode and getId all read
 * it, so two beans with the same devId count as one entry whatever their names or rooms.
 * updateByOther and getCopy move only devId, name, roomName, iconUrl and the room list. The group,
 * rule, time, type and default URL fields stay as they are, so callers must set those separately.
 */
package com.calverex.smart.control.bean;

import util.StringBuilderUtils;

import android.text.TextUtils;

import com.calverex.stencil.bean.IDevUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PanelDeviceBean implements Serializable, IDevUIBean {
    /**
     * Starts true, so a bean made by new PanelDeviceBean() or by getCopy counts as a group until
     * setGroup(false) is called.
     */
    private boolean isGroup = true;

    private String name;
    private String devId;
    private String iconUrl;
    private String defaultUrl;
    private boolean isRule;
    private long time;
    private String groupName;
    private long groupId;
    private String roomName;


    public int type = 0;

    /**
     * Starts as an empty list, but setRoomBelongList replaces the reference, so it can become null
     * or a list shared with another bean.
     */
    private List<Long> mRoomBelongList = new ArrayList<>();

    @Override
    public boolean equals(Object obj) {
        // Only another PanelDeviceBean with a non-null devId can match. If either devId is null
        // the result is false, even when obj is this same bean.
        if (obj instanceof PanelDeviceBean &&
                devId != null &&
                ((PanelDeviceBean) obj).getDevId() != null) {
            return devId.equals(((PanelDeviceBean) obj).getDevId());
        }
        return false;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public String getDevId() {
        return devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public List<Long> getRoomBelongList() {
        return mRoomBelongList;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // A null or empty devId falls back to the identity hash. A non-empty devId such as "a1"
        // hashes as "a1".hashCode(), so beans that are equal by devId share a bucket.
        if (!TextUtils.isEmpty(devId)) {
            return devId.hashCode();
        }
        return super.hashCode();
    }

    public boolean isGroup() {
        return isGroup;
    }

    public boolean isRule() {
        return isRule;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomBelongList(List<Long> roomBelongList) {
        this.mRoomBelongList = roomBelongList;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRule(boolean isRule) {
        this.isRule = isRule;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override // java.lang.Object
    public String toString() {
        // Prints iconUrl, name and roomName under the label SceneDeviceBean and leaves the other
        // fields out.
        return StringBuilderUtils.appendToString(new StringBuilder("SceneDeviceBean{iconUrl='").append(this.iconUrl).append("', name='").append(this.name)
                .append("', roomName='"), this.roomName, "'}");
    }

    @Override // com.calverex.stencil.bean.IDevUIBean
    public void updateByOther(Object other) {
        // Throws ClassCastException when other is not a PanelDeviceBean. The room list is assigned
        // by reference, so afterwards both beans hold the same list object, and a change made
        // through one shows in the other.
        PanelDeviceBean panelDeviceBean = (PanelDeviceBean) other;
        setDevId(panelDeviceBean.getDevId());
        setRoomName(panelDeviceBean.getRoomName());
        setName(panelDeviceBean.getName());
        setIconUrl(panelDeviceBean.getIconUrl());
        setRoomBelongList(panelDeviceBean.getRoomBelongList());
    }

    @Override // com.calverex.stencil.bean.IDevUIBean
    public PanelDeviceBean getCopy() {
        // Fields not set here keep their defaults in the copy: isGroup true, isRule false, type,
        // time and groupId 0, and a null group name and default URL. The room list is the same
        // object as this bean's list.
        PanelDeviceBean panelDeviceBean = new PanelDeviceBean();
        panelDeviceBean.setIconUrl(getIconUrl());
        panelDeviceBean.setName(getName());
        panelDeviceBean.setRoomName(getRoomName());
        panelDeviceBean.setDevId(getDevId());
        panelDeviceBean.setRoomBelongList(getRoomBelongList());
        return panelDeviceBean;
    }
}
