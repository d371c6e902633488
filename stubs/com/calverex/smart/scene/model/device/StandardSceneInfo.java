// Stand-in for the scene SDK bean StandardSceneInfo: the gateway scene ids of a local scene.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class StandardSceneInfo implements Serializable {
    private String sid;
    private String gid;
    private String gwId;

    public StandardSceneInfo() {
    }

    public StandardSceneInfo(String sid, String gid, String gwId) {
        this.sid = sid;
        this.gid = gid;
        this.gwId = gwId;
    }

    /** From an action's sid, gid and gwId, in that order. */
    public StandardSceneInfo(String[] info) {
        this(info[0], info[1], info[2]);
    }

    public String getSid() { return sid; }
    public String getGid() { return gid; }
    public String getGwId() { return gwId; }
}
