// Stand-in for the maker's app framework: marks a class as the implementation of a component
// service interface.
package com.calverex.smart.components.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ThingComponentsService {
    Class<?> value();
}
