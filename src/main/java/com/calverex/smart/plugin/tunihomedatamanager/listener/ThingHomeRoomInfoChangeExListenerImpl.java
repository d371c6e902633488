/*
 * Adapts the SDK room-info listener to the plugin's IHomeRoomInfoChangeCallback. Each of the eight
 * SDK methods forwards its arguments unchanged to the same-named method of the wrapped callback.
 */
package com.calverex.smart.plugin.tunihomedatamanager.listener;

import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeExListener;

/**
 * 房间信息变更监听器实现
 * 将 SDK 的 IThingHomeRoomInfoChangeExListener 接口回调转换为 IHomeRoomInfoChangeCallback
 */
public class ThingHomeRoomInfoChangeExListenerImpl implements IThingHomeRoomInfoChangeExListener {

    private final IHomeRoomInfoChangeCallback callback;

    public ThingHomeRoomInfoChangeExListenerImpl(IHomeRoomInfoChangeCallback callback) {
        // Rejecting null at construction lets every forwarding method call callback without a
        // check; a null argument throws IllegalArgumentException.
        if (callback == null) {
            throw new IllegalArgumentException("IThingHomeRoomInfoChangeExListener cannot be null");
        }
        this.callback = callback;
    }

    @Override
    public void onDeviceRoomInfoChanged(long roomId, String devId, boolean add) {
        callback.onDeviceRoomInfoChanged(roomId, devId, add);
    }

    @Override
    public void onDeviceRoomInfoUpdate(String devId) {
        callback.onDeviceRoomInfoUpdate(devId);
    }

    @Override
    public void onGroupRoomInfoChanged(long roomId, long id, boolean add) {
        callback.onGroupRoomInfoChanged(roomId, id, add);
    }

    @Override
    public void onGroupRoomInfoUpdate(Long groupId) {
        callback.onGroupRoomInfoUpdate(groupId);
    }

    @Override
    public void onRoomAdd(String homeId, Long roomId) {
        callback.onRoomAdd(homeId, roomId);
    }

    @Override
    public void onRoomDelete(String homeId, Long roomId) {
        callback.onRoomDelete(homeId, roomId);
    }

    @Override
    public void onRoomNameChanged(long roomId, String name) {
        // Renames and reorders are forwarded too, although AbstractHomeRoomInfoChangeListener
        // leaves both empty.
        callback.onRoomNameChanged(roomId, name);
    }

    @Override
    public void onRoomOrderChanged() {
        callback.onRoomOrderChanged();
    }
}
