// Stand-in for the maker's IPC SDK's doorbell entry point.
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCDoorbell {
    IThingIPCDoorBellManager getIPCDoorBellManagerInstance();
}
