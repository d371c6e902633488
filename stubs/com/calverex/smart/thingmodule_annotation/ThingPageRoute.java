// Stand-in for the maker's module annotations: names the route path a page answers to.
package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ThingPageRoute {
    String path();
}
