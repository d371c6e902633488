// Stand-in for the maker's IPC SDK: told of a doorbell call from one of the user's cameras.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;

public abstract class ThingSmartDoorBellObserver {
    public void doorBellCallDidReceivedFromDevice(ThingDoorBellCallModel callModel) {
    }
}
