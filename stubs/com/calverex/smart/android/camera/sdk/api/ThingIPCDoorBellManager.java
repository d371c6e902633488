// Stand-in for the maker's IPC SDK's doorbell manager: keeps its observers and the calls answered.
// Doorbell calls reach a phone only through the maker's cloud, which no build reaches, so none
// arrives; answering a call no camera made changes nothing on a device.
package com.calverex.smart.android.camera.sdk.api;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThingIPCDoorBellManager implements IThingIPCDoorBellManager {
    public static final ThingIPCDoorBellManager INSTANCE = new ThingIPCDoorBellManager();

    private final List<ThingSmartDoorBellObserver> observers = new CopyOnWriteArrayList<>();
    private final Set<String> answered = ConcurrentHashMap.newKeySet();

    private ThingIPCDoorBellManager() {
    }

    @Override
    public void addObserver(ThingSmartDoorBellObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    @Override
    public void answerDoorBellCall(String devId) {
        if (devId != null) answered.add(devId);
    }
}
