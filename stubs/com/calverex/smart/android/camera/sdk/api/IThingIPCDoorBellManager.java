// Stand-in for the maker's IPC SDK: the doorbell calls of the user's cameras, and their observers.
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCDoorBellManager {
    void addObserver(ThingSmartDoorBellObserver observer);

    void answerDoorBellCall(String devId);
}
