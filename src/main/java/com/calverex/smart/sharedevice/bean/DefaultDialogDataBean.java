/*
 * Holds the two region values shown by the cross-region dialog: the region the share was deployed
 * in and the service region the user is currently on. DeviceInvitationLogicFlow fills both through
 * the two-argument constructor; the no-argument constructor leaves both null.
 */
package com.calverex.smart.sharedevice.bean;

public class DefaultDialogDataBean {

    private String deploy; //分享设备的区域信息 domain.code

    private String currentServer; //当前的服务信息

    public DefaultDialogDataBean(String deploy, String currentServer) {
        this.deploy = deploy;
        this.currentServer = currentServer;
    }

    public DefaultDialogDataBean() {
    }

    public String getCurrentServer() {
        return currentServer;
    }

    public void setCurrentServer(String currentServer) {
        this.currentServer = currentServer;
    }

    public String getDeploy() {
        return deploy;
    }

    public void setDeploy(String deploy) {
        this.deploy = deploy;
    }

    @Override
    public String toString() {
        return "DefaultDialogDataBean" + '{' +
                "deploy='" + deploy + '\'' +
                ", currentServer='" + currentServer + '\'' +
                '}';
    }
}
