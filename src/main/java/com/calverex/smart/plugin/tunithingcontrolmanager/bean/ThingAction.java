/*
 * Describes one action of a ServiceModel, with its input and output parameters as untyped maps.
 */
package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

import java.util.List;
import java.util.Map;

/** A thing model's action. */
public class ThingAction {
    public int abilityId;
    public String code;
    public List<Map<String, Object>> inputParams;
    public List<Map<String, Object>> outputParams;
}
