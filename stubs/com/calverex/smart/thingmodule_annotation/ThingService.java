// Stand-in for the maker's module annotations: names the service type a class implements.
package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ThingService {
    String value();
}
