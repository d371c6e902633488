package com.calverex.smart.plugin.tunihomedatamanager.listener;

/**
 * 房间信息变更通知 - 数据更新标识
 * <p>
 * 通过回调标识数据更新事件，指示业务层重新拉取房间及设备数据。
 * 回调触发时统一调用 {@link #onDataChanged()} 方法。
 * <p>
 * <b>注意：</b>此类不透传任何数据，仅作为更新通知。具体数据获取由业务层实现。
 */
public class HomeRoomInfoChangeCallback extends AbstractHomeRoomInfoChangeListener {

    /**
     * 每次房间/设备/群组变更后都会调用此通知方法
     *
     * 触发场景包括：
     * - 设备房间信息变更
     * - 设备房间信息更新
     * - 群组房间信息变更
     * - 群组房间信息更新
     * - 房间添加
     * - 房间删除
     */
    @Override
    public void onDataChanged() {
    }
}
