// Stand-in for the scene SDK bean FunctionsWithLightAdvancedAbilityBean: a light's functions with its advanced abilities.
package com.calverex.smart.scene.source.bean;

import java.io.Serializable;

public class FunctionsWithLightAdvancedAbilityBean implements Serializable {
    private java.util.List<com.calverex.smart.scene.model.device.ActionDeviceDataPointList> functionList;
    private java.util.List<com.calverex.smart.scene.source.bean.LightAdvancedAbilityFunctionBean> lightAdvancedAbilityFunctionList;

    public FunctionsWithLightAdvancedAbilityBean() {
    }

    public FunctionsWithLightAdvancedAbilityBean(
            java.util.List<com.calverex.smart.scene.model.device.ActionDeviceDataPointList> functionList,
            java.util.List<com.calverex.smart.scene.source.bean.LightAdvancedAbilityFunctionBean> lightAdvancedAbilityFunctionList) {
        this.functionList = functionList;
        this.lightAdvancedAbilityFunctionList = lightAdvancedAbilityFunctionList;
    }

    public java.util.List<com.calverex.smart.scene.model.device.ActionDeviceDataPointList> getFunctionList() { return functionList; }
    public java.util.List<com.calverex.smart.scene.source.bean.LightAdvancedAbilityFunctionBean> getLightAdvancedAbilityFunctionList() { return lightAdvancedAbilityFunctionList; }
}
