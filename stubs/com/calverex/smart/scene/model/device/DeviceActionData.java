// Stand-in for the scene SDK bean DeviceActionData: one data point of a device function an action can set.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class DeviceActionData implements Serializable {
    private int dpId;
    private String dpCode;

    public int getDpId() { return dpId; }
    public void setDpId(int dpId) { this.dpId = dpId; }
    public String getDpCode() { return dpCode; }
    public void setDpCode(String dpCode) { this.dpCode = dpCode; }

    private com.calverex.smart.scene.model.constant.DatapointType datapointType;
    private com.calverex.smart.scene.model.constant.DeviceDpValueType dpValueType = com.calverex.smart.scene.model.constant.DeviceDpValueType.DP_VALUE_TYPE_NORMAL;
    private com.calverex.smart.scene.model.constant.LightType lightType = com.calverex.smart.scene.model.constant.LightType.LIGHT_TYPE_NULL;
    private DpValueTypeData dpValueTypeData = new DpValueTypeData();
    private DpEnumTypeData dpEnumTypeData = new DpEnumTypeData();
    private String capability;
    private java.util.Map<String, Object> executorProperty = new java.util.HashMap<>();
    private Object currentValue;
    private boolean editable = true;
    private StepDpProperty stepHighDpProperty;
    private StepDpProperty stepLowDpProperty;
    private String type;
    private Integer step;

    public com.calverex.smart.scene.model.constant.DatapointType getDatapointType() { return datapointType; }
    public void setDatapointType(com.calverex.smart.scene.model.constant.DatapointType datapointType) { this.datapointType = datapointType; }
    public com.calverex.smart.scene.model.constant.DeviceDpValueType getDpValueType() { return dpValueType; }
    public void setDpValueType(com.calverex.smart.scene.model.constant.DeviceDpValueType dpValueType) { this.dpValueType = dpValueType; }
    public com.calverex.smart.scene.model.constant.LightType getLightType() { return lightType; }
    public void setLightType(com.calverex.smart.scene.model.constant.LightType lightType) { this.lightType = lightType; }
    public DpValueTypeData getDpValueTypeData() { return dpValueTypeData; }
    public void setDpValueTypeData(DpValueTypeData dpValueTypeData) { this.dpValueTypeData = dpValueTypeData; }
    public DpEnumTypeData getDpEnumTypeData() { return dpEnumTypeData; }
    public void setDpEnumTypeData(DpEnumTypeData dpEnumTypeData) { this.dpEnumTypeData = dpEnumTypeData; }
    public String getCapability() { return capability; }
    public void setCapability(String capability) { this.capability = capability; }
    /** The action's stored executor property (dp id to value, or dpId/step/type of a stepped action). */
    public java.util.Map<String, Object> getExecutorProperty() { return executorProperty; }
    public void setExecutorProperty(java.util.Map<String, Object> executorProperty) { this.executorProperty = executorProperty; }
    public Object getCurrentValue() { return currentValue; }
    public void setCurrentValue(Object currentValue) { this.currentValue = currentValue; }
    public boolean getEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }
    /** Whether an action may set this data point. */
    public boolean canEditAction() { return editable; }
    public StepDpProperty getStepHighDpProperty() { return stepHighDpProperty; }
    public void setStepHighDpProperty(StepDpProperty stepHighDpProperty) { this.stepHighDpProperty = stepHighDpProperty; }
    public StepDpProperty getStepLowDpProperty() { return stepLowDpProperty; }
    public void setStepLowDpProperty(StepDpProperty stepLowDpProperty) { this.stepLowDpProperty = stepLowDpProperty; }
    /** The stored step direction ("high" or "low"), null for a plain action. */
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public Integer getStep() { return step; }
    public void setStep(Integer step) { this.step = step; }
}
