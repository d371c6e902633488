/*
 * Declares the channel operations for one home's devices, groups, rooms and shared items. Each
 * query takes an OwnerId and answers through a pair of callbacks. The success callback carries a
 * typed ThingPluginResult holding a DeviceIdList, GroupIdList or RoomList, and the failure
 * callback takes an untyped ThingPluginResult. Listener registration, unregistration and moving a
 * device between rooms also use the success and failure pair, with untyped results on both sides.
 * The on-prefixed methods return nothing and receive event bodies for share list changes and for
 * devices or groups being added or removed.
 */
package com.calverex.smart.plugin.tunihomedevicelistmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.DeviceIdList;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.GroupIdList;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnDeviceAddBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnDeviceRemovedBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnGroupAddBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnGroupRemovedBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OnShareListChangeBody;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.OwnerId;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.RoomList;
import com.calverex.smart.plugin.tunihomedevicelistmanager.bean.SwitchDeviceBean;

/**
 * Only the options arguments are annotated non-null. Callbacks and event bodies carry no nullness
 * annotation. Room-level queries take the same OwnerId type as home-level ones, and
 * switchDeviceRoom alone takes a SwitchDeviceBean.
 */
public interface ITUNIHomeDeviceListManagerSpec {

    /**
     * 获取家庭下设备id列表
     */
    void getDeviceIdList(@NonNull OwnerId options, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * 获取家庭下设备id列表（含设备id）
     */
    void getDeviceIdListWithDevId(@NonNull OwnerId options, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * 获取本地设备id列表
     */
    void getLocalDeviceIdList(@NonNull OwnerId options, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> success, ITUNIChannelCallback<ThingPluginResult> failure);
    /**
     * 获取房间内设备id列表
     */
    void getDeviceIdsInRoom(@NonNull OwnerId options, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> success, ITUNIChannelCallback<ThingPluginResult> failure);
    /**
     * 获取房间内组id列表
     */
    void getGroupIdsInRoom(@NonNull OwnerId options, ITUNIChannelCallback<ThingPluginResult<GroupIdList>> success, ITUNIChannelCallback<ThingPluginResult> failure);
    /**
     * 获取家庭下组id列表
     */
    void getGroupIdList(@NonNull OwnerId options, ITUNIChannelCallback<ThingPluginResult<GroupIdList>> success, ITUNIChannelCallback<ThingPluginResult> failure);
    /**
     * 获取分享设备id列表
     */
    void getShareDeviceIdList(@NonNull OwnerId options, ITUNIChannelCallback<ThingPluginResult<DeviceIdList>> success, ITUNIChannelCallback<ThingPluginResult> failure);
    /**
     * 获取分享群组 id 列表
     */
    void getShareGroupIdList(@NonNull OwnerId options, ITUNIChannelCallback<ThingPluginResult<GroupIdList>> success, ITUNIChannelCallback<ThingPluginResult> failure);
    /**
     * 获取家庭房间列表
     */
    void getRoomList(@NonNull OwnerId options, ITUNIChannelCallback<ThingPluginResult<RoomList>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * 注册家庭列表监听
     */
    void registerHomeListListener(@NonNull OwnerId options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);
    /**
     * 反注册家庭列表监听
     */
    void unregisterHomeListListener(@NonNull OwnerId options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);
    /**
     * 单个设备移动房间
     */
    void switchDeviceRoom(@NonNull SwitchDeviceBean options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);
    /**
     * 监听分享设备列表变更 处理事件
     */
    void onShareListChange(OnShareListChangeBody eventBody);
    /**
     * 监听家庭设备移除 处理事件
     */
    void onHomeDeviceRemoved(OnDeviceRemovedBody eventBody);
    /**
     * 监听家庭设备添加 处理事件
     */
    void onHomeDeviceAdd(OnDeviceAddBody eventBody);
    /**
     * 监听群组添加 处理事件
     */
    void onHomeGroupAdd(OnGroupAddBody eventBody);
    /**
     * 监听群组移除 处理事件
     */
    void onHomeGroupRemoved(OnGroupRemovedBody eventBody);
}
