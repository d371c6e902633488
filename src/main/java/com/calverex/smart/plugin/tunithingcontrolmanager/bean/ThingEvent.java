/*
 * Describes one event of a ServiceModel; unlike ThingAction, it lists only outputParams.
 */
package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

import java.util.List;
import java.util.Map;

/** A thing model's event. */
public class ThingEvent {
    public int abilityId;
    public String code;
    public List<Map<String, Object>> outputParams;
}
