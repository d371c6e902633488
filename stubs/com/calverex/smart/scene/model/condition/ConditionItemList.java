// Stand-in for the scene SDK bean ConditionItemList: the conditions the cloud offers a home, by
// kind (device, environment/weather, security).
package com.calverex.smart.scene.model.condition;

import java.io.Serializable;
import java.util.List;

public class ConditionItemList implements Serializable {
    private List<ConditionItemDetail> devConds;
    private List<ConditionItemDetail> envConds;
    private List<ConditionItemDetail> securityConds;

    public List<ConditionItemDetail> getDevConds() { return devConds; }
    public void setDevConds(List<ConditionItemDetail> devConds) { this.devConds = devConds; }
    public List<ConditionItemDetail> getEnvConds() { return envConds; }
    public void setEnvConds(List<ConditionItemDetail> envConds) { this.envConds = envConds; }
    public List<ConditionItemDetail> getSecurityConds() { return securityConds; }
    public void setSecurityConds(List<ConditionItemDetail> securityConds) { this.securityConds = securityConds; }
}
