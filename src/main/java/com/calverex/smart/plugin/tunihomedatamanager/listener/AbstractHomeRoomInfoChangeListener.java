/*
 * Turns each room, device and group change callback into one onEventChanged call, passing the
 * event name and a text summary of the arguments. onEventChanged logs that text and then calls
 * onDataChanged, so a subclass only has to implement onDataChanged. Room renames and reorders are
 * left as empty overrides, so they reach neither the log nor onDataChanged unless a subclass
 * overrides them.
 */
package com.calverex.smart.plugin.tunihomedatamanager.listener;

/**
 * 房间信息变更回调基类
 * <p>
 * 设计原则：
 * 1. 事件映射：每个回调以同名事件调用 onEventChanged，进而触发 onDataChanged
 * 2. 零耦合：抽象层不依赖任何业务层实现
 * 3. 无数据通知：不透传任何数据，具体实现由子类决定
 */
public abstract class AbstractHomeRoomInfoChangeListener extends BaseListenerCallback
        implements IHomeRoomInfoChangeCallback {

    @Override
    public void onDeviceRoomInfoChanged(long roomId, String devId, boolean add) {
        // For roomId 5, devId a1 and add true, the logged message reads "onDeviceRoomInfoChanged
        // roomId=5 devId=a1 add=true".
        onEventChanged("onDeviceRoomInfoChanged",
                "roomId=" + roomId + " devId=" + devId + " add=" + add);
    }

    @Override
    public void onDeviceRoomInfoUpdate(String devId) {
        onEventChanged("onDeviceRoomInfoUpdate", "devId=" + devId);
    }

    @Override
    public void onGroupRoomInfoChanged(long roomId, long id, boolean add) {
        onEventChanged("onGroupRoomInfoChanged",
                "roomId=" + roomId + " id=" + id + " add=" + add);
    }

    @Override
    public void onGroupRoomInfoUpdate(Long groupId) {
        onEventChanged("onGroupRoomInfoUpdate", "groupId=" + groupId);
    }

    @Override
    public void onRoomAdd(String homeId, Long roomId) {
        onEventChanged("onRoomAdd", "homeId=" + homeId + " roomId=" + roomId);
    }

    @Override
    public void onRoomDelete(String homeId, Long roomId) {
        onEventChanged("onRoomDelete", "homeId=" + homeId + " roomId=" + roomId);
    }

    @Override
    public void onRoomNameChanged(long roomId, String name) {
        // 默认空实现，可选覆写
    }

    @Override
    public void onRoomOrderChanged() {
        // 默认空实现，可选覆写
    }
}
