// Stand-in for the message SDK's bean of a device's chosen alarm types for one notice service.
package com.calverex.smart.personal.message.core.bean;

import java.util.List;

public class WarnNoticeExpr {
    private final String gid;
    private final String serverType;
    private final String deviceId;
    private final List<UpdateDeviceConfig> noticeInfos;

    public WarnNoticeExpr(String gid, String serverType, String deviceId, List<UpdateDeviceConfig> noticeInfos) {
        this.gid = gid;
        this.serverType = serverType;
        this.deviceId = deviceId;
        this.noticeInfos = noticeInfos;
    }

    public String getGid() { return gid; }
    public String getServerType() { return serverType; }
    public String getDeviceId() { return deviceId; }
    public List<UpdateDeviceConfig> getNoticeInfos() { return noticeInfos; }
}
