// Stand-in for the maker's SDK makers of Bluetooth pairings.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IThingBleActivator;
import com.calverex.smart.sdk.api.IThingMultiModeActivator;

public interface IThingActivatorManager {
    default IThingBleActivator newBleActivator() {
        return new IThingBleActivator() {
        };
    }

    /** A pairing of several multi-mode devices at once. */
    default com.calverex.smart.sdk.api.IMultiModeParallelActivator newMultiModeParallelActivator() {
        return new com.calverex.smart.sdk.api.MultiModeParallelActivator();
    }

    default IThingMultiModeActivator newMultiModeActivator() {
        return new IThingMultiModeActivator() {
        };
    }
}
