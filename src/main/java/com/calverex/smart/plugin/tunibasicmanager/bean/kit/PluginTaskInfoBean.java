/*
 * A mutable bean with private fields and plain getters and setters, with no copying or checks.
 * setMethods and setRegisterEvents store the caller's own list, so later changes to that list show
 * through the getters.
 */
package com.calverex.smart.plugin.tunibasicmanager.bean.kit;

import java.util.List;

/** A plug-in's module: its name, the methods it has and the events it sends. */
public class PluginTaskInfoBean {
    private String name;
    private List<String> methods;
    private List<String> registerEvents;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getMethods() {
        return methods;
    }

    public void setMethods(List<String> methods) {
        this.methods = methods;
    }

    public List<String> getRegisterEvents() {
        return registerEvents;
    }

    public void setRegisterEvents(List<String> registerEvents) {
        this.registerEvents = registerEvents;
    }
}
