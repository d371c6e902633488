/*
 * Holds one device function's settings for a scene action, with identity fields set by one of five
 * constructors and the rest filled in through setters. Two derived checks read the stored fields
 * and never change them. isLightAdvancedAbilityAction needs scenarioLibType, appletCode and
 * advancedFunctions all non-empty. needSendStep needs a non-null capacitiesExpansion with step
 * details and a first entry in deviceActionDataList. Every constructor runs the field initializer,
 * so capacitiesExpansion starts as a fresh object and only a later setter call can make it null.
 */
package com.calverex.smart.scene.model.device;


import java.util.List;

import androidx.annotation.Nullable;

/**
 * Mutable holder for one device function on the action detail screen. Setters store lists and
 * values as given, without validation.
 */
public class DeviceActionDetailBean {
    /**
     * One of the three values isLightAdvancedAbilityAction requires; an empty list counts the same
     * as null there.
     */
    List<ActionDeviceDataPointList> advancedFunctions;
    String appletCode;
    /**
     * Untyped and possibly null; nothing here checks what kind of value is stored against
     * functionType.
     */
    Object currentValue;
    /**
     * needSendStep reads only the first entry of this list, so the order of the list decides its
     * result.
     */
    List<DeviceActionData> deviceActionDataList;
    String entityId;
    Long functionId;
    String functionName;
    int functionType;
    boolean hasChoose;
    boolean hasEdit;
    /**
     * Stays -1 when the (functionId, functionName, functionType, entityId) constructor is used;
     * every other constructor takes it as an argument.
     */
    int itemIndex;
    String scenarioLibType;


    /**
     * This constructor leaves currentValue and deviceActionDataList null. itemIndex -1 means no
     * list position was given.
     */
    public DeviceActionDetailBean(Long functionId, String functionName, int functionType, String entityId) {
        this.itemIndex = -1;
        this.hasEdit = false;
        this.hasChoose = false;
        this.scenarioLibType = null;
        this.appletCode = null;
        this.advancedFunctions = null;
        this.functionId = functionId;
        this.functionName = functionName;
        this.functionType = functionType;
        this.entityId = entityId;
    }

    public List<ActionDeviceDataPointList> getAdvancedFunctions() {
        return this.advancedFunctions;
    }

    public String getAppletCode() {
        return this.appletCode;
    }

    @Nullable
    public Object getCurrentValue() {
        return this.currentValue;
    }

    public List<DeviceActionData> getDeviceActionDataList() {
        return this.deviceActionDataList;
    }

    public String getEntityId() {
        return this.entityId;
    }

    public Long getFunctionId() {
        return this.functionId;
    }

    public String getFunctionName() {
        return this.functionName;
    }

    public int getFunctionType() {
        return this.functionType;
    }

    public int getItemIndex() {
        return this.itemIndex;
    }

    public String getScenarioLibType() {
        return this.scenarioLibType;
    }

    public boolean isHasChoose() {
        return this.hasChoose;
    }

    public boolean isHasEdit() {
        return this.hasEdit;
    }

    /**
     * True only when scenarioLibType, appletCode and advancedFunctions are all non-null and
     * non-empty. If any of them is missing or empty, the action counts as a plain one.
     */
    public boolean isLightAdvancedAbilityAction() {
        String appletCode;
        List<ActionDeviceDataPointList> advancedFunctions;
        String scenarioLibType = this.scenarioLibType;
        // Each field is read once into a local, and the checks short-circuit left to right. For
        // example, scenarioLibType "a" with appletCode "" returns false without reading
        // advancedFunctions.
        return (scenarioLibType == null || scenarioLibType.isEmpty() || (appletCode = this.appletCode) == null || appletCode.isEmpty() || (advancedFunctions = this.advancedFunctions) == null || advancedFunctions.isEmpty()) ? false : true;
    }

    public void setAdvancedFunctions(List<ActionDeviceDataPointList> advancedFunctions) {
        this.advancedFunctions = advancedFunctions;
    }

    public void setAppletCode(String appletCode) {
        this.appletCode = appletCode;
    }

    public void setCurrentValue(Object currentValue) {
        this.currentValue = currentValue;
    }

    public void setDeviceActionDataList(List<DeviceActionData> deviceActionDataList) {
        this.deviceActionDataList = deviceActionDataList;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setFunctionId(Long functionId) {
        this.functionId = functionId;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void setHasChoose(boolean hasChoose) {
        this.hasChoose = hasChoose;
    }

    public void setHasEdit(boolean hasEdit) {
        this.hasEdit = hasEdit;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setScenarioLibType(String scenarioLibType) {
        this.scenarioLibType = scenarioLibType;
    }


    /**
     * Passes null for scenarioLibType, appletCode and advancedFunctions. A bean built here reports
     * false from isLightAdvancedAbilityAction until those are set.
     */
    public DeviceActionDetailBean(int itemIndex, Long functionId, String functionName, int functionType, Object currentValue, String entityId, List<DeviceActionData> deviceActionDataList) {
        // Delegating means hasEdit and hasChoose are reset to false by the ten-argument
        // constructor, and deviceId and deviceType stay null.
        this(itemIndex, functionId, functionName, functionType, currentValue, entityId, deviceActionDataList, null, null, null);
    }

    /**
     * currentValue and deviceActionDataList stay null here.
     */
    public DeviceActionDetailBean(int itemIndex, Long functionId, String functionName, int functionType, String entityId) {
        // Because deviceActionDataList stays null, needSendStep returns false until
        // setDeviceActionDataList supplies a non-empty list.
        this.hasEdit = false;
        this.hasChoose = false;
        this.scenarioLibType = null;
        this.appletCode = null;
        this.advancedFunctions = null;
        this.itemIndex = itemIndex;
        this.functionId = functionId;
        this.functionName = functionName;
        this.functionType = functionType;
        this.entityId = entityId;
    }

    /**
     * hasEdit and hasChoose always start false. Every other field is taken as passed, nulls
     * included.
     */
    public DeviceActionDetailBean(int itemIndex, Long functionId, String functionName, int functionType, Object currentValue, String entityId, List<DeviceActionData> deviceActionDataList, String scenarioLibType, String appletCode, List<ActionDeviceDataPointList> advancedFunctions) {
        // The field initializer has already run before this body, so capacitiesExpansion is a new
        // CapacitiesExpansion here.
        this.hasEdit = false;
        this.hasChoose = false;
        this.itemIndex = itemIndex;
        this.functionId = functionId;
        this.functionName = functionName;
        this.functionType = functionType;
        this.currentValue = currentValue;
        this.entityId = entityId;
        this.deviceActionDataList = deviceActionDataList;
        this.scenarioLibType = scenarioLibType;
        this.appletCode = appletCode;
        this.advancedFunctions = advancedFunctions;
    }

    String deviceId;
    /**
     * Only the twelve-argument constructor or setDeviceType sets this, so beans from the other
     * constructors report null.
     */
    com.calverex.smart.scene.model.constant.DeviceType deviceType;
    /**
     * No constructor sets this; it is null until setJumpUrl is called.
     */
    String jumpUrl;
    /**
     * The initializer applies to every constructor, including those declared above it, since Java
     * runs field initializers in declaration order before each constructor body that does not
     * delegate.
     */
    CapacitiesExpansion capacitiesExpansion = new CapacitiesExpansion();

    /** The 10-argument bean, for the device (or group) deviceId of the given type. */
    public DeviceActionDetailBean(int itemIndex, Long functionId, String functionName, int functionType, Object currentValue, String entityId, List<DeviceActionData> deviceActionDataList, String scenarioLibType, String appletCode, List<ActionDeviceDataPointList> advancedFunctions, String deviceId, com.calverex.smart.scene.model.constant.DeviceType deviceType) {
        // Delegating first lets the ten-argument constructor set all shared fields, then the
        // device fields are added on top.
        this(itemIndex, functionId, functionName, functionType, currentValue, entityId, deviceActionDataList, scenarioLibType, appletCode, advancedFunctions);
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Nullable
    public com.calverex.smart.scene.model.constant.DeviceType getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(com.calverex.smart.scene.model.constant.DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    @Nullable
    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public CapacitiesExpansion getCapacitiesExpansion() {
        return this.capacitiesExpansion;
    }

    /**
     * Passing null makes needSendStep return false from its first check.
     */
    public void setCapacitiesExpansion(CapacitiesExpansion capacitiesExpansion) {
        this.capacitiesExpansion = capacitiesExpansion;
    }

    /**
     * Whether the turn up / turn down choice is offered: the function has step details and its
     * first data point offers steps in at least one direction.
     */
    public boolean needSendStep() {
        // Any missing piece of the chain means no step choice, so the method returns false rather
        // than dereferencing a null.
        if (capacitiesExpansion == null || capacitiesExpansion.getStepDetails() == null
                || deviceActionDataList == null || deviceActionDataList.isEmpty()) {
            return false;
        }
        // Only the first data point decides the result; later entries in the list are ignored.
        DeviceActionData data = deviceActionDataList.get(0);
        // One direction is enough. For example, a high step property whose value is non-empty
        // together with a null low step property gives true, while both properties null or both
        // values empty give false.
        return (data.getStepHighDpProperty() != null && !data.getStepHighDpProperty().getValue().isEmpty())
                || (data.getStepLowDpProperty() != null && !data.getStepLowDpProperty().getValue().isEmpty());
    }
}
