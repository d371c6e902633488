package com.calverex.smart.rnplugin.trctnewtopbar;

/**
 * The panel top bar view manager under its newer JavaScript name, beside "TYRCTNewTopBar".
 */
public class ThingRCTNewTopBar extends TRCTNewTopBar {

    @Override
    public String getName() {
        return "ThingRCTNewTopBar";
    }
}
