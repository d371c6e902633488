package com.calverex.smart.android.common.cdmbluetooth.callback;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * CDM蓝牙设备状态变化监听器
 */
@Keep
public interface ICdmBluetoothPresenceListener {

    /**
     * 设备出现回调
     *
     * @param deviceId 设备ID
     * @param macAddress 设备MAC地址
     * @param rssi 信号强度
     */
    void onDeviceAppeared(@NonNull String deviceId, @Nullable String macAddress, int rssi);

    /**
     * 设备消失回调
     *
     * @param deviceId 设备ID
     * @param macAddress 设备MAC地址
     */
    void onDeviceDisappeared(@NonNull String deviceId, @Nullable String macAddress);

    /**
     * 设备BLE 连接回调
     *
     * @param deviceId 设备ID
     * @param macAddress 设备MAC地址
     */
    default void onDeviceConnected(@NonNull String deviceId, @Nullable String macAddress) {}

    /**
     *  设备BLE 断开回调
     *
     * @param deviceId 设备ID
     * @param macAddress 设备MAC地址
     */
    default void onDeviceDisconnected(@NonNull String deviceId, @Nullable String macAddress) {}

    /**
     * 设备 RSSI 信号强度变化回调
     * <p>
     * 注意：此方法为默认实现，用户可选择覆盖以获取 RSSI 变化事件。
     *
     * @param deviceId 设备ID
     * @param rssi 信号强度分贝毫瓦
     */
    default void onDeviceRssiChanged(@NonNull String deviceId, int rssi) {
        // 默认空实现，用户可选择覆盖
    }

    /**
     * 错误回调
     *
     * @param deviceId 设备ID
     * @param error 错误信息
     */
    default void onError(@NonNull String deviceId, @NonNull String error) {
        // 默认空实现，用户可选择覆盖
    }

    /**
     * 简化的监听器基类
     */
    abstract class SimpleListener implements ICdmBluetoothPresenceListener {

        /**
         * SimpleListener folds events into (present, isConnected): appeared gives (true, false),
         * connected (true, true), disappeared (false, false) and disconnected (true, false). RSSI
         * is dropped, and RSSI changes and errors keep their empty defaults. These methods are
         * final, so subclasses only see onDeviceStateChanged.
         */
        @Override
        public final void onDeviceAppeared(@NonNull String deviceId, @Nullable String macAddress, int rssi) {
            onDeviceStateChanged(deviceId, macAddress, true, false);
        }

        @Override
        public final void onDeviceConnected(@NonNull String deviceId, @Nullable String macAddress) {
            onDeviceStateChanged(deviceId, macAddress, true, true);
        }

        @Override
        public final void onDeviceDisappeared(@NonNull String deviceId, @Nullable String macAddress) {
            onDeviceStateChanged(deviceId, macAddress, false, false);
        }

        @Override
        public final void onDeviceDisconnected(@NonNull String deviceId, @Nullable String macAddress) {
            // A disconnected device is still reported present, only no longer connected.
            onDeviceStateChanged(deviceId, macAddress, true, false);
        }

        /**
         * 统一的设备状态变化回调
         *
         * @param deviceId 设备 ID
         * @param macAddress 设备 MAC 地址
         * @param present true=设备出现，false=设备消失
         * @param isConnected true=已连接，false=未连接
         */
        public abstract void onDeviceStateChanged(
            @NonNull String deviceId,
            @Nullable String macAddress,
            boolean present,
            boolean isConnected);
    }

    /**
     * 接近度监听器基类
     * <p>
     * 简化了距离监听的实现，通过 RSSI 阈值判断设备是否在指定范围内。
     * <p>
     * 使用示例：
     * <pre>
     * new ProximityListener(-65) {  // RSSI threshold: -65 dBm
     *     @Override
     *     public void onDeviceNearby(String deviceId, String macAddress, int rssi) {
     *         // Device entered proximity range
     *     }
     *
     *     @Override
     *     public void onDeviceFarAway(String deviceId, String macAddress) {
     *         // Device left proximity range
     *     }
     * }
     * </pre>
     */
    abstract class ProximityListener implements ICdmBluetoothPresenceListener {

        private final int proximityThreshold;

        /**
         * 创建接近度监听器
         *
         * @param proximityThreshold RSSI 阈值，不低于此值表示设备在接近范围内
         */
        public ProximityListener(int proximityThreshold) {
            // Threshold in dBm, stored as given with no range check.
            this.proximityThreshold = proximityThreshold;
        }

        @Override
        public final void onDeviceAppeared(@NonNull String deviceId, @Nullable String macAddress, int rssi) {
            // A value equal to the threshold counts as nearby: with -65, rssi -65 is nearby and
            // -66 is far away. Every event calls back, not only threshold crossings, so
            // onDeviceNearby can repeat. Connection events are not overridden and stay no-ops.
            if (rssi >= proximityThreshold) {
                onDeviceNearby(deviceId, macAddress, rssi);
            } else {
                onDeviceFarAway(deviceId, macAddress);
            }
        }

        @Override
        public final void onDeviceDisappeared(@NonNull String deviceId, @Nullable String macAddress) {
            // Disappearing always reports far away, whatever the last RSSI was.
            onDeviceFarAway(deviceId, macAddress);
        }

        @Override
        public final void onDeviceRssiChanged(@NonNull String deviceId, int rssi) {
            // RSSI updates carry no MAC, so both callbacks receive null for macAddress here.
            if (rssi >= proximityThreshold) {
                onDeviceNearby(deviceId, null, rssi);
            } else {
                onDeviceFarAway(deviceId, null);
            }
        }

        /**
         * 设备进入接近范围
         *
         * @param deviceId 设备ID
         * @param macAddress 设备MAC地址
         * @param rssi 信号强度（dBm）
         */
        public abstract void onDeviceNearby(@NonNull String deviceId, @Nullable String macAddress, int rssi);

        /**
         * 设备离开接近范围
         *
         * @param deviceId 设备ID
         * @param macAddress 设备MAC地址
         */
        public abstract void onDeviceFarAway(@NonNull String deviceId, @Nullable String macAddress);

    }

    /**
     * 适配器（所有方法默认空实现）
     */
    abstract class Adapter implements ICdmBluetoothPresenceListener {

        /**
         * Only the two methods without defaults need bodies here; the rest already default to
         * doing nothing.
         */
        @Override
        public void onDeviceAppeared(@NonNull String deviceId, @Nullable String macAddress, int rssi) {
            // 默认空实现
        }

        @Override
        public void onDeviceDisappeared(@NonNull String deviceId, @Nullable String macAddress) {
            // 默认空实现
        }

    }

}
