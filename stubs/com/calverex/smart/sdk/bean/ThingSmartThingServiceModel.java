// Stand-in for the maker's SDK: one service of a thing model: its properties, actions and events.
package com.calverex.smart.sdk.bean;

import java.util.List;

public class ThingSmartThingServiceModel {
    private List<ThingSmartThingProperty> properties;
    private List<ThingSmartThingAction> actions;
    private List<ThingSmartThingEvent> events;

    public List<ThingSmartThingProperty> getProperties() { return properties; }
    public void setProperties(List<ThingSmartThingProperty> properties) { this.properties = properties; }
    public List<ThingSmartThingAction> getActions() { return actions; }
    public void setActions(List<ThingSmartThingAction> actions) { this.actions = actions; }
    public List<ThingSmartThingEvent> getEvents() { return events; }
    public void setEvents(List<ThingSmartThingEvent> events) { this.events = events; }
}
