// Stand-in for the maker's automatic page-tracking framework: page kinds.
package com.calverex.smart.auto.page.track.api;

public enum PageType {
    NATIVE,
    MINI_APP,
    RN
}
