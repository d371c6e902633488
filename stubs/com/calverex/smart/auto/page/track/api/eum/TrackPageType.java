// Stand-in for the maker's automatic page-tracking framework: the kind of page tracked.
package com.calverex.smart.auto.page.track.api.eum;

import com.calverex.smart.auto.page.track.api.PageType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TrackPageType {
    PageType pageType();
}
