/*
 * Hands out lock handlers by device id for BLE, BLE V2, Wi-Fi, ZigBee and multimedia locks. BLE V2
 * and ZigBee managers are cached per id in concurrent maps, so repeated requests for one id return
 * the same manager from any thread. The other handlers are made fresh on each call. init does
 * nothing, and identifier and version return fixed values.
 */
package com.calverex.smart.sdk.optimus.lock.manager;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.lock.api.IThingBleLock;
import com.calverex.smart.optimus.lock.api.IThingBleLockV2;
import com.calverex.smart.optimus.lock.api.IThingLockManager;
import com.calverex.smart.optimus.lock.api.IThingWifiLock;
import com.calverex.smart.optimus.lock.api.IThingZigBeeLock;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;
import com.calverex.thinglock.videolock.api.IVideoLockManager;
import com.calverex.thinglock.videolock.manager.ThingMultimediaLockManager;

import java.util.concurrent.ConcurrentHashMap;

@ThingOptimusService(IThingLockManager.class)
class ThingLockManager extends AbstractOptimusManager implements IThingLockManager {
    public ThingLockManager() {
    }

    @Override
    public IThingBleLock getBleLock(String s) {
        // A new object per call, so two calls with the same id give two separate handlers that
        // share no state here.
        return new ThingBleLockDevice(s);
    }

    private final ConcurrentHashMap<String, ThingBleLockV2Manager> bleLockV2ManagerList = new ConcurrentHashMap<>();

    @Override
    public IThingBleLockV2 getBleLockV2(String s) {
        // computeIfAbsent runs the constructor at most once per key, even under concurrent calls.
        // Nothing here removes entries, so a cached manager lives as long as this service.
        return bleLockV2ManagerList.computeIfAbsent(s, ThingBleLockV2Manager::new);
    }

    @Override
    public IThingWifiLock getWifiLock(String s) {
        return new ThingWifiLockDevice(s);
    }

    private final ConcurrentHashMap<String, ThingZigBeeLockManager> zigBeeManagerList = new ConcurrentHashMap<>();

    @Override
    public IThingZigBeeLock getZigBeeLock(String s) {
        // Uses the same per-id caching as getBleLockV2, with its own map.
        return zigBeeManagerList.computeIfAbsent(s, ThingZigBeeLockManager::new);
    }

    @Override
    public Object identifier() {
        // The int literal is autoboxed to an Integer.
        return 1;
    }

    @Override
    public void init(Context context) {
        // no-op
    }

    @Override
    public IVideoLockManager newVideoLockManagerInstance(String s) {
        return new ThingMultimediaLockManager(s);
    }

    @Override
    public String version() {
        return "5.2.0";
    }
}
