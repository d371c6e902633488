// Stand-in for the maker's SDK: the device hotspot names built into its own app. This app builds
// in none.
package com.calverex.smart.android.common.utils;

import java.util.Collections;
import java.util.List;

public final class HostPrefixSources {
    private HostPrefixSources() {
    }

    public static List<String> getBuildHotspots() {
        return Collections.emptyList();
    }
}
