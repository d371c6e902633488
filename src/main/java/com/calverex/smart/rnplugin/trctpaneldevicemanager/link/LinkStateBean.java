/*
 * Plain holder for one communication link's status, pairing an online flag (the ONLINE or OFFLINE
 * constant) with the link type's name, printable through toString for logging.
 */
package com.calverex.smart.rnplugin.trctpaneldevicemanager.link;

public class LinkStateBean {
    public static final Integer ONLINE = 1;
    public static final Integer OFFLINE = 0;
    // 1 在线 0 离线
    public Integer state;
    // 当前通信链路类型
    public String type;

    public LinkStateBean() {
    }

    public LinkStateBean(Integer state, String type) {
        this.state = state;
        this.type = type;
    }

    @Override
    public String toString() {
        return "LinkStateBean{" +
                "state=" + state +
                ", type='" + type + '\'' +
                '}';
    }
}
