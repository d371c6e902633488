// Stand-in for the scene SDK bean ActionDeviceDataPointList: the data points a device offers as actions.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class ActionDeviceDataPointList implements Serializable {
    private Long functionId;
    private String functionName;
    private Object currentValue;
    private java.util.List<DeviceActionData> dataPoints;

    public Long getFunctionId() { return functionId; }
    public void setFunctionId(Long functionId) { this.functionId = functionId; }
    public String getFunctionName() { return functionName; }
    public void setFunctionName(String functionName) { this.functionName = functionName; }
    public Object getCurrentValue() { return currentValue; }
    public void setCurrentValue(Object currentValue) { this.currentValue = currentValue; }
    public java.util.List<DeviceActionData> getDataPoints() { return dataPoints; }
    public void setDataPoints(java.util.List<DeviceActionData> dataPoints) { this.dataPoints = dataPoints; }
}
