// Stand-in for the maker's module annotations: names the route targets an interceptor takes
// (build/resources.py lists the marked classes for ModuleConfigLoader).
package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ThingRouteInterceptor {
    String[] value();
}
