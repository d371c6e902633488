// Stand-in for the maker's SDK: a thing model's property.
package com.calverex.smart.sdk.bean;

import java.util.Map;

/**
 * Mutable holder of a property's ability id, code, access mode, default value and type spec map.
 */
public class ThingSmartThingProperty {
    private int abilityId;
    private String code;
    private String accessMode;
    private Object defaultValue;
    private Map<String, Object> typeSpec;

    public int getAbilityId() { return abilityId; }
    public void setAbilityId(int abilityId) { this.abilityId = abilityId; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getAccessMode() { return accessMode; }
    public void setAccessMode(String accessMode) { this.accessMode = accessMode; }
    public Object getDefaultValue() { return defaultValue; }
    public void setDefaultValue(Object defaultValue) { this.defaultValue = defaultValue; }
    public Map<String, Object> getTypeSpec() { return typeSpec; }
    public void setTypeSpec(Map<String, Object> typeSpec) { this.typeSpec = typeSpec; }
}
