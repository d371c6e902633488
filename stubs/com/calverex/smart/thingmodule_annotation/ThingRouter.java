// Stand-in for the maker's module annotations: names the route a module app handles.
package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ThingRouter {
    String[] value();
}
