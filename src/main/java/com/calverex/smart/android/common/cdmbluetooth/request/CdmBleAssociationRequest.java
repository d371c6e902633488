package com.calverex.smart.android.common.cdmbluetooth.request;

import android.os.ParcelUuid;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDeviceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * CDM BLE 配对请求配置类
 * 使用 Builder 模式提供流畅的 API 体验
 */
@Keep
public class CdmBleAssociationRequest {

    @NonNull
    private final CdmBleDeviceType deviceType;

    @Nullable
    private final String namePrefix;

    @Nullable
    private final Pattern namePattern;

    @Nullable
    private final String address;

    @Nullable
    private final List<ParcelUuid> serviceUuids;

    private final boolean singleDevice;

    private final long timeoutMs;

    // ========== 便捷工厂方法 ==========

    /**
     * 创建默认的 BLE 配对请求（无过滤）
     *
     * @return BLE 配对请求
     */
    @NonNull
    public static CdmBleAssociationRequest createDefaultBle() {
        return new Builder()
                .setDeviceType(CdmBleDeviceType.BLE)
                .build();
    }

    /**
     * 创建默认的经典蓝牙配对请求（无过滤）
     *
     * @return 经典蓝牙配对请求
     */
    @NonNull
    public static CdmBleAssociationRequest createDefaultClassic() {
        return new Builder()
                .setDeviceType(CdmBleDeviceType.CLASSIC)
                .build();
    }

    /**
     * 创建按 MAC 地址过滤的 BLE 配对请求
     *
     * @param address 目标设备的 MAC 地址
     * @return BLE 配对请求
     */
    @NonNull
    public static CdmBleAssociationRequest withBleAddress(@NonNull String address) {
        // An exact address can match only one device, so single-device mode is switched on.
        return new Builder()
                .setDeviceType(CdmBleDeviceType.BLE)
                .setAddress(address)
                .setSingleDevice(true)
                .build();
    }

    /**
     * 创建按设备名称前缀过滤的 BLE 配对请求
     *
     * @param namePrefix 设备名称前缀
     * @return BLE 配对请求
     */
    @NonNull
    public static CdmBleAssociationRequest withBleNamePrefix(@NonNull String namePrefix) {
        return new Builder()
                .setDeviceType(CdmBleDeviceType.BLE)
                .setNamePrefix(namePrefix)
                .build();
    }

    /**
     * 创建按设备名称前缀过滤的单设备配对请求
     *
     * @param namePrefix 设备名称前缀
     * @return BLE 配对请求
     */
    @NonNull
    public static CdmBleAssociationRequest withBleNamePrefixSingleDevice(@NonNull String namePrefix) {
        return new Builder()
                .setDeviceType(CdmBleDeviceType.BLE)
                .setNamePrefix(namePrefix)
                .setSingleDevice(true)
                .build();
    }

    /**
     * 创建按 MAC 地址过滤的经典蓝牙配对请求
     *
     * @param address 目标设备的 MAC 地址
     * @return 经典蓝牙配对请求
     */
    @NonNull
    public static CdmBleAssociationRequest withClassicAddress(@NonNull String address) {
        return new Builder()
                .setDeviceType(CdmBleDeviceType.CLASSIC)
                .setAddress(address)
                .setSingleDevice(true)
                .build();
    }

    /**
     * 创建按设备名称前缀过滤的经典蓝牙配对请求
     *
     * @param namePrefix 设备名称前缀
     * @return 经典蓝牙配对请求
     */
    @NonNull
    public static CdmBleAssociationRequest withClassicNamePrefix(@NonNull String namePrefix) {
        return new Builder()
                .setDeviceType(CdmBleDeviceType.CLASSIC)
                .setNamePrefix(namePrefix)
                .build();
    }

    // ========== Getters ==========

    /**
     * 获取目标设备的 MAC 地址
     * @return MAC 地址，如果未设置则返回 null
     */
    @Nullable
    public String getAddress() {
        return address;
    }

    @NonNull
    public CdmBleDeviceType getDeviceType() {
        return deviceType;
    }

    @Nullable
    public Pattern getNamePattern() {
        return namePattern;
    }

    @Nullable
    public String getNamePrefix() {
        return namePrefix;
    }

    @Nullable
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    /**
     * Unlike the name check, an empty address string counts as no address filter.
     */
    public boolean hasAddressFilter() {
        return address != null && !address.isEmpty();
    }

    public boolean hasNameFilter() {
        // The two name setters keep prefix and pattern exclusive, so at most one of them is
        // non-null here. An empty prefix still counts as a name filter.
        return namePrefix != null || namePattern != null;
    }

    public boolean hasServiceUuidFilter() {
        return serviceUuids != null && !serviceUuids.isEmpty();
    }

    /**
     * 是否仅配对单个设备
     * @return true 表示仅配对一个设备
     */
    public boolean isSingleDevice() {
        return singleDevice;
    }

    @Override
    @NonNull
    public String toString() {
        return "CdmBleAssociationRequest{" +
                "type=" + deviceType +
                ", prefix='" + namePrefix + '\'' +
                ", pattern=" + (namePattern != null ? namePattern.pattern() : null) +
                ", address='" + address + '\'' +
                ", serviceUuids=" + (serviceUuids != null ? serviceUuids.size() + " UUIDs" : "null") +
                ", singleDevice=" + singleDevice +
                ", timeout=" + timeoutMs + '}';
    }

    // ========== 私有构造函数 ==========

    private CdmBleAssociationRequest(@NonNull Builder builder) {
        // Takes a snapshot of the builder, so later calls on the same Builder do not change this
        // instance. An empty UUID list is stored as null, so getServiceUuids() returns either null
        // or a non-empty read-only list, never an empty one.
        this.deviceType = builder.deviceType;
        this.namePrefix = builder.namePrefix;
        this.namePattern = builder.namePattern;
        this.address = builder.address;
        // 防止外部修改列表
        this.serviceUuids = builder.serviceUuids != null && !builder.serviceUuids.isEmpty()
                ? Collections.unmodifiableList(new ArrayList<>(builder.serviceUuids))
                : null;
        this.singleDevice = builder.singleDevice;
        this.timeoutMs = builder.timeoutMs;
    }

    // ========== Builder ==========

    /**
     * CdmBleAssociationRequest 构建器
     */
    public static class Builder {
        /**
         * Defaults are BLE, multi-device and a timeout of 0 unless the matching setter is called.
         */
        private CdmBleDeviceType deviceType = CdmBleDeviceType.BLE;
        private String namePrefix;
        private Pattern namePattern;
        private String address;
        private List<ParcelUuid> serviceUuids;
        private boolean singleDevice = false;
        private long timeoutMs = 0;

        public Builder() {
        }

        /**
         * 添加服务 UUID 过滤
         *
         * @param uuid 服务 UUID
         * @return 当前 Builder 实例
         */
        @NonNull
        public Builder addServiceUuid(@NonNull ParcelUuid uuid) {
            // The list is created on first use. After clearServiceUuids() resets it to null, the
            // next add starts a fresh list.
            if (this.serviceUuids == null) {
                this.serviceUuids = new ArrayList<>();
            }
            this.serviceUuids.add(uuid);
            return this;
        }

        /**
         * 构建配对请求
         *
         * @return CdmBleAssociationRequest 实例
         */
        @NonNull
        public CdmBleAssociationRequest build() {
            // The builder stays usable after build(). Each call produces an independent request.
            return new CdmBleAssociationRequest(this);
        }

        /**
         * 清空服务 UUID 列表
         *
         * @return 当前 Builder 实例
         */
        @NonNull
        public Builder clearServiceUuids() {
            this.serviceUuids = null;
            return this;
        }

        /**
         * 设置目标设备的 MAC 地址（用于精确配对）
         *
         * @param address MAC 地址（如 "AA:BB:CC:DD:EE:FF"）
         * @return 当前 Builder 实例
         */
        @NonNull
        public Builder setAddress(@Nullable String address) {
            this.address = address;
            return this;
        }

        /**
         * 设置设备类型
         *
         * @param deviceType BLE 或经典蓝牙
         * @return 当前 Builder 实例
         */
        @NonNull
        public Builder setDeviceType(@NonNull CdmBleDeviceType deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        /**
         * 设置设备名称正则表达式
         *
         * @param namePattern 设备名称正则表达式
         * @return 当前 Builder 实例
         */
        @NonNull
        public Builder setNamePattern(@Nullable Pattern namePattern) {
            // Setting a non-null pattern drops any prefix. Passing null clears only the pattern
            // and leaves an existing prefix in place.
            this.namePattern = namePattern;
            if (namePattern != null) {
                this.namePrefix = null;
            }
            return this;
        }

        /**
         * 设置设备名称前缀（与 namePattern 互斥，设置任一会清除另一个）
         *
         * @param namePrefix 设备名称前缀
         * @return 当前 Builder 实例
         */
        @NonNull
        public Builder setNamePrefix(@Nullable String namePrefix) {
            // Setting a non-null prefix drops any pattern. Passing null clears only the prefix and
            // leaves an existing pattern in place.
            this.namePrefix = namePrefix;
            if (namePrefix != null) {
                this.namePattern = null;
            }
            return this;
        }

        /**
         * 设置服务 UUID 列表
         *
         * @param serviceUuids 服务 UUID 列表
         * @return 当前 Builder 实例
         */
        @NonNull
        public Builder setServiceUuids(@Nullable List<ParcelUuid> serviceUuids) {
            if (serviceUuids != null) {
                // Copies the caller's list so that later changes to it do not leak in.
                // addServiceUuid then appends to this copy.
                this.serviceUuids = new ArrayList<>(serviceUuids);
            } else {
                this.serviceUuids = null;
            }
            return this;
        }

        /**
         * 设置是否仅配对单个设备
         *
         * @param singleDevice true 表示仅配对一个设备
         * @return 当前 Builder 实例
         */
        @NonNull
        public Builder setSingleDevice(boolean singleDevice) {
            this.singleDevice = singleDevice;
            return this;
        }

        /**
         * 设置配对超时时间（毫秒）
         *
         * @param timeoutMs 配对超时时间（毫秒）
         * @return 当前 Builder 实例
         */
        @NonNull
        public Builder setTimeoutMs(long timeoutMs) {
            // No range check is done, so a negative value is stored as given.
            this.timeoutMs = timeoutMs;
            return this;
        }

        /**
         * 按字符串添加服务 UUID 过滤
         *
         * @param uuid 服务 UUID 字符串
         * @return 当前 Builder 实例
         */
        @NonNull
        public Builder addServiceUuid(@NonNull String uuid) {
            // ParcelUuid.fromString throws IllegalArgumentException for a malformed UUID string,
            // so a bad value fails here rather than at build().
            return addServiceUuid(ParcelUuid.fromString(uuid));
        }
    }
}
