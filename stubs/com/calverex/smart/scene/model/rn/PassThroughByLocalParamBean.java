// Stand-in for the scene SDK bean PassThroughByLocalParamBean: what a page without a gateway hands
// in to bind a mesh switch button to a scene locally.
package com.calverex.smart.scene.model.rn;

import java.io.Serializable;

public class PassThroughByLocalParamBean implements Serializable {
    private String localId;
    private Integer id;
    private String btnId;
    private String devId;
    private Integer action;

    /** The id the devices keep the scene under. */
    public String getLocalId() { return localId; }
    public void setLocalId(String localId) { this.localId = localId; }
    /** The scene's number on the device. */
    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    /** The switch button. */
    public String getBtnId() { return btnId; }
    public void setBtnId(String btnId) { this.btnId = btnId; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    /** What the button does with the scene. */
    public Integer getAction() { return action; }
    public void setAction(Integer action) { this.action = action; }
}
