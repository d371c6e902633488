// Stand-in for the scene SDK bean WithoutGatewayParamBean: the parameters of a scene without a gateway.
package com.calverex.smart.scene.model.rn;

import java.io.Serializable;

public class WithoutGatewayParamBean implements Serializable {
    private String localId;
    private int btnId;

    /** The id the devices keep the scene under. */
    public String getLocalId() { return localId; }
    public void setLocalId(String localId) { this.localId = localId; }
    /** The switch button the scene is bound to. */
    public int getBtnId() { return btnId; }
    public void setBtnId(int btnId) { this.btnId = btnId; }

    private String sceneId;

    /** The cloud id of the scene bound to the switch. */
    public String getSceneId() { return sceneId; }
    public void setSceneId(String sceneId) { this.sceneId = sceneId; }

    private Integer id;
    private String categoryCode;
    private String codes;
    private String devId;

    /** The scene's number on the device. */
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    /** The category of the switch the scene is made for. */
    public String getCategoryCode() { return categoryCode; }
    public void setCategoryCode(String categoryCode) { this.categoryCode = categoryCode; }
    /** The data point codes of the switch. */
    public String getCodes() { return codes; }
    public void setCodes(String codes) { this.codes = codes; }
    /** The switch device. */
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
}
