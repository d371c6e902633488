/*
 * A plain holder of four texts for a row of devices shared with a member, with the same fields as
 * NotSupportShareBean but a type of its own; each stays null until its setter runs, and being
 * Serializable the row can go whole in an Intent extra.
 */
package com.calverex.smart.sharedevice.bean;

import java.io.Serializable;

/**
 * A device shared with a member, with the home and room it belongs to.
 */
public class SharedDevicesInfoBean implements Serializable {
    private String iconUrl;
    private String name;
    private String belongHomeName;
    private String belongRoomName;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBelongHomeName() {
        return belongHomeName;
    }

    public void setBelongHomeName(String belongHomeName) {
        this.belongHomeName = belongHomeName;
    }

    public String getBelongRoomName() {
        return belongRoomName;
    }

    public void setBelongRoomName(String belongRoomName) {
        this.belongRoomName = belongRoomName;
    }
}
