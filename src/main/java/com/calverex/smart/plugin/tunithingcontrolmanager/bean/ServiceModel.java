package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

import java.util.List;

/** One service of a thing model. */
public class ServiceModel {
    public List<ThingProperty> properties;
    public List<ThingAction> actions;
    public List<ThingEvent> events;
}
