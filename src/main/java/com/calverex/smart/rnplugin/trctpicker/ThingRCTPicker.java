package com.calverex.smart.rnplugin.trctpicker;

import androidx.annotation.NonNull;

/**
 * The picker view manager under its newer JavaScript name, beside "TYRCTPicker".
 */
public class ThingRCTPicker extends TRCTPicker {

    @NonNull
    @Override
    public String getName() {
        return "ThingRCTPicker";
    }
}
