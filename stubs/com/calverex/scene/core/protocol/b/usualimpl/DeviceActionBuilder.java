// Stand-in for the scene SDK's device action builder: issue values to a device's data points
// ("dpIssue"), either the value chosen for a function's data point, the parts of a light colour,
// or a turn up / turn down step, with the temperature and scale details the cloud needs.
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.bean.ActionBase;
import com.calverex.smart.scene.model.constant.DatapointType;
import com.calverex.smart.scene.model.constant.DeviceStepType;
import com.calverex.smart.scene.model.device.DeviceActionData;
import com.calverex.smart.scene.model.device.DeviceActionDetailBean;
import com.calverex.smart.scene.model.device.LightDeviceChooseBean;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceActionBuilder {
    private String devId;
    private DeviceActionDetailBean detail;
    private Object value;
    private boolean step;
    private DeviceStepType type;
    private Map<String, Object> executorProperty;
    private final Map<String, Object> extraProperty = new LinkedHashMap<>();

    public DeviceActionBuilder() {
    }

    public DeviceActionBuilder(String devId, DeviceActionDetailBean detail, Object value, String displayValue) {
        this.devId = devId;
        this.detail = detail;
        this.value = value;
    }

    public DeviceActionBuilder(String devId, DeviceActionDetailBean detail, int value, String displayValue, boolean step) {
        this(devId, detail, value, displayValue);
        this.step = step;
    }

    public DeviceActionBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public DeviceActionBuilder setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
        return this;
    }

    public DeviceActionBuilder setExtraProperty(Map<String, Object> extraProperty) {
        if (extraProperty != null) this.extraProperty.putAll(extraProperty);
        return this;
    }

    public void setDeviceActionDetailData(DeviceActionDetailBean detail) {
        this.detail = detail;
    }

    public void setOriginTempUnit(String originTempUnit) {
        extraProperty.put("originTempUnit", originTempUnit);
    }

    public void setDpScale(int dpScale) {
        extraProperty.put("dpScale", dpScale);
    }

    public void setConvertTemp(Map<String, Integer> convertTemp) {
        extraProperty.put("convertTemp", convertTemp);
    }

    public void setType(DeviceStepType type) {
        this.type = type;
    }

    public ActionBase build() {
        ActionBase action = new ActionBase();
        action.setActionExecutor("dpIssue");
        action.setEntityId(devId);
        action.setExecutorProperty(executorProperty != null ? executorProperty : buildExecutorProperty());
        action.setExtraProperty(extraProperty);
        return action;
    }

    private Map<String, Object> buildExecutorProperty() {
        Map<String, Object> property = new LinkedHashMap<>();
        List<DeviceActionData> dataList = detail == null ? null : detail.getDeviceActionDataList();
        if (dataList == null || dataList.isEmpty()) return property;
        if (value instanceof LightDeviceChooseBean) {
            LightDeviceChooseBean light = (LightDeviceChooseBean) value;
            for (DeviceActionData data : dataList) {
                Object part = lightPart(data, light);
                if (part != null) property.put(String.valueOf(data.getDpId()), part);
            }
            return property;
        }
        DeviceActionData data = dataList.get(0);
        if (step) {
            property.put("dpId", String.valueOf(data.getDpId()));
            property.put("step", value);
            property.put("type", type == null ? null : type.getType());
            return property;
        }
        Object dpValue = value;
        // An enum or bool data point is chosen by its position in the enum's values.
        if (data.getDatapointType() != DatapointType.DATAPOINT_TYPE_VALUE && value instanceof Integer
                && (Integer) value >= 0 && (Integer) value < data.getDpEnumTypeData().getValue().size()) {
            dpValue = data.getDpEnumTypeData().getValue().get((Integer) value);
            // A switch takes its state as a boolean.
            if (data.getDatapointType() == DatapointType.DATAPOINT_TYPE_BOOLEAN) dpValue = Boolean.valueOf((String) dpValue);
        }
        property.put(String.valueOf(data.getDpId()), dpValue);
        return property;
    }

    private static Object lightPart(DeviceActionData data, LightDeviceChooseBean light) {
        switch (data.getLightType()) {
            case LIGHT_TYPE_COLOR_OLD:
            case LIGHT_TYPE_COLOR_LEGACY:
                return light.getColorOldRgb();
            case LIGHT_TYPE_COLOR_NEW:
                return light.getColorNewStr();
            case LIGHT_TYPE_COLOR_MATTER:
                return light.getMatterColor();
            case LIGHT_TYPE_COLOR_BEACON:
                return light.getBeaconColor();
            case LIGHT_TYPE_BRIGHT:
                return light.getBrightness();
            case LIGHT_TYPE_TEMP:
                return light.getTemp();
            default:
                return null;
        }
    }
}
