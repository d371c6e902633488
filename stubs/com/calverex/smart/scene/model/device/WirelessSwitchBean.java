// Stand-in for the scene SDK bean WirelessSwitchBean: whether a wireless (low-power) switch's scene
// must go through the cloud, and the gateway scene ids of its local actions.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;
import java.util.List;

public class WirelessSwitchBean implements Serializable {
    private final boolean needCloud;
    private final List<StandardSceneInfo> standardSceneInfos;

    public WirelessSwitchBean(boolean needCloud, List<StandardSceneInfo> standardSceneInfos) {
        this.needCloud = needCloud;
        this.standardSceneInfos = standardSceneInfos;
    }

    public boolean getNeedCloud() { return needCloud; }
    public List<StandardSceneInfo> getStandardSceneInfos() { return standardSceneInfos; }
}
