// Stand-in for the maker's framework module config: one page route (target to class name).
package com.calverex.smart.framework.config;

public class PageRouteModel {
    public String name;
    public boolean replace;
}
