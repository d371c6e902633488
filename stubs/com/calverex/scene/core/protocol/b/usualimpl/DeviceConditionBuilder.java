// Stand-in for the scene SDK's device condition builder: a data point of a device compared with a
// value. The expression is [["$dp<id>", operator, value]] for a value or option data point (the
// operator the chosen one of the value's operators, "==" for an option), the chosen properties'
// expressions for a struct, and ["$dp<id>"] for a raw or string data point; the temperature,
// duration and delay details go to the extra info.
package com.calverex.scene.core.protocol.b.usualimpl;

import com.calverex.scene.core.bean.ConditionBase;
import com.calverex.smart.scene.model.condition.ConditionExtraInfo;
import com.calverex.smart.scene.model.constant.DatapointType;
import com.calverex.smart.scene.model.device.DeviceConditionData;
import com.calverex.smart.scene.model.device.OtherTypeData;
import com.calverex.smart.scene.model.device.StructTypePropertyData;
import com.calverex.smart.scene.model.device.StructTypeValueData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Pair;

public class DeviceConditionBuilder {
    private final String devId;
    private final String dpId;
    private final int entityType;
    private final DeviceConditionData data;
    private final Object value;
    private final ConditionExtraInfo extraInfo = new ConditionExtraInfo();

    public DeviceConditionBuilder(String devId, String dpId, int entityType, DeviceConditionData data, Object value) {
        this.devId = devId;
        this.dpId = dpId;
        this.entityType = entityType;
        this.data = data;
        this.value = value;
    }

    public DeviceConditionBuilder setConvertTemp(Map<String, Integer> convertTemp) {
        extraInfo.setConvertTemp(convertTemp);
        return this;
    }

    public DeviceConditionBuilder setTempUnit(String tempUnit) {
        extraInfo.setTempUnit(tempUnit);
        return this;
    }

    public DeviceConditionBuilder setOriginTempUnit(String originTempUnit) {
        extraInfo.setOriginTempUnit(originTempUnit);
        return this;
    }

    public DeviceConditionBuilder setDpScale(int dpScale) {
        extraInfo.setDpScale(dpScale);
        return this;
    }

    public DeviceConditionBuilder setCalType(String calType) {
        extraInfo.setCalType(calType);
        return this;
    }

    public DeviceConditionBuilder setTimeWindow(long timeWindow) {
        extraInfo.setTimeWindow(timeWindow);
        return this;
    }

    public DeviceConditionBuilder setDelayTime(String delayTime) {
        Map<String, Object> extra = extraInfo.getExtra() == null ? new HashMap<>() : extraInfo.getExtra();
        extra.put("delayTime", delayTime);
        extraInfo.setExtra(extra);
        return this;
    }

    public ConditionBase build() {
        ConditionBase condition = new ConditionBase();
        condition.setEntityType(entityType);
        condition.setEntityId(devId);
        condition.setEntitySubIds(dpId);
        condition.setExpr(buildExpr());
        condition.setExtraInfo(extraInfo);
        return condition;
    }

    private List<Object> buildExpr() {
        if (rule != null) return rule.getExpr();
        List<Object> expr = new ArrayList<>();
        String key = "$dp" + dpId;
        DatapointType type = data == null ? null : data.getDatapointType();
        if (type == DatapointType.DATAPOINT_TYPE_RAW || type == DatapointType.DATAPOINT_TYPE_STRING) {
            expr.add(key);
            return expr;
        }
        if (type == DatapointType.DATAPOINT_TYPE_STRUCT && data.getStructTypeData() != null) {
            List<Object> properties = new ArrayList<>();
            for (StructTypePropertyData property : data.getStructTypeData().getProperties()) {
                Object propertyValue = null;
                String operator = "==";
                if (property.getValueData() != null) {
                    propertyValue = property.getValueData().getValue();
                    operator = chosenOperator(property.getValueData().getOperators());
                } else if (property.getOptionsData() != null && property.getOptionsData().getPropertyValues() != null) {
                    for (StructTypeValueData option : property.getOptionsData().getPropertyValues()) {
                        if (option.getChecked()) propertyValue = option.getPropertyValueKey();
                    }
                }
                if (propertyValue != null) {
                    properties.add(Arrays.asList("$" + property.getBasicData().getPropertyKey(), operator, propertyValue));
                }
            }
            expr.add(properties);
            return expr;
        }
        String operator = "==";
        Object exprValue = value;
        if (type == DatapointType.DATAPOINT_TYPE_VALUE && data.getValueTypeData() != null) {
            operator = chosenOperator(data.getValueTypeData().getOperators());
        } else if (data != null && data.getOtherTypeData() != null) {
            for (OtherTypeData other : data.getOtherTypeData()) {
                if (other.getChecked()) exprValue = other.getDatapointKey();
            }
        }
        expr.add(Arrays.asList(key, operator, exprValue));
        return expr;
    }

    private static String chosenOperator(List<Pair<String, Boolean>> operators) {
        if (operators != null) {
            for (Pair<String, Boolean> operator : operators) {
                if (Boolean.TRUE.equals(operator.getSecond())) return operator.getFirst();
            }
        }
        return "==";
    }

    private com.calverex.scene.core.protocol.expr.Rule rule;

    /** The rule the condition matches: its expression stands for the one the data would give. */
    public DeviceConditionBuilder setRule(com.calverex.scene.core.protocol.expr.Rule rule) {
        this.rule = rule;
        return this;
    }
}
