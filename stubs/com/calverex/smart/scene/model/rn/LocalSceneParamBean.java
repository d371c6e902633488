// Stand-in for the scene SDK bean LocalSceneParamBean: the device a local (panel-bound) scene is edited for, and which of its panel's devices it covers.
package com.calverex.smart.scene.model.rn;

import com.calverex.smart.scene.model.constant.PanelType;
import java.io.Serializable;

public class LocalSceneParamBean implements Serializable {
    private final String devId;
    private final PanelType panelType;

    public LocalSceneParamBean(String devId, PanelType panelType) {
        this.devId = devId;
        this.panelType = panelType;
    }

    public String getDevId() { return devId; }
    public PanelType getPanelType() { return panelType; }
}
