// Stand-in for the maker's framework class cache: one page route with its class loaded.
package com.calverex.smart.framework.config;

public class RoutePageModel {
    public Class<?> name;
}
