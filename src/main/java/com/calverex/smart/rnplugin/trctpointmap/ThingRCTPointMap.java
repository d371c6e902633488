package com.calverex.smart.rnplugin.trctpointmap;

import androidx.annotation.NonNull;

/**
 * The point map view manager under its newer JavaScript name, beside "TYRCTPointMap".
 */
public class ThingRCTPointMap extends TRCTPointMap {

    @NonNull
    @Override
    public String getName() {
        return "ThingRCTPointMap";
    }
}
