/*
 * Plain data holder for one thing-model property, with public fields and no behaviour or checks.
 */
package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

import java.util.Map;

/** A thing model's property. */
public class ThingProperty {
    public int abilityId;
    public String code;
    public String accessMode;
    public Object defaultValue;
    public Map<String, Object> typeSpec;
}
