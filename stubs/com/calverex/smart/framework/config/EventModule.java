// Stand-in for the maker's framework module config: a module app that takes an event.
package com.calverex.smart.framework.config;

public class EventModule {
    public String name;
    public boolean thread;
}
