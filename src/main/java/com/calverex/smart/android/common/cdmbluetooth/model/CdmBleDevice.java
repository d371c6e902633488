/*
 * Describes one discovered Bluetooth device as a value built only through the nested Builder,
 * whose build() rejects a null or empty address. Equality and hashing use just the device type and
 * address, so repeated sightings of one device with different names or signal strengths compare
 * equal. The associated and nearby flags are the only fields that can change after construction,
 * and they sit outside equals and hashCode. Free-form extras live in an optional map that the
 * typed getters read, returning a default or null when the key is absent or the value has the
 * wrong type.
 */
package com.calverex.smart.android.common.cdmbluetooth.model;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CdmBleDevice {
    @NonNull
    private final CdmBleDeviceType deviceType;
    @Nullable
    private final String name;
    @NonNull
    private final String address;
    private final int rssi;
    /**
     * Not final, unlike the other fields, because the deprecated setters below can change it after
     * build().
     */
    private boolean associated;
    private boolean nearby;
    @Nullable
    private final BluetoothDevice bluetoothDevice;
    @Nullable
    private final byte[] scanRecord;
    @Nullable
    private final Map<String, Object> extra;

    private CdmBleDevice(@NonNull Builder builder) {
        this.deviceType = builder.deviceType;
        this.name = builder.name;
        this.address = builder.address;
        this.rssi = builder.rssi;
        this.associated = builder.associated;
        this.nearby = builder.nearby;
        this.bluetoothDevice = builder.bluetoothDevice;
        this.scanRecord = builder.scanRecord;
        this.extra = builder.extra;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CdmBleDevice that = (CdmBleDevice) o;
        // Name, rssi and the flags are ignored. For example, the same address scanned at -60 and
        // at -75 dBm compares equal, while a BLE entry and a CLASSIC entry for that address do
        // not.
        return deviceType == that.deviceType &&
                Objects.equals(address, that.address);
    }

    @NonNull
    public String getAddress() {
        return address;
    }

    @Nullable
    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    @NonNull
    public CdmBleDeviceType getDeviceType() {
        return deviceType;
    }

    @NonNull
    public String getDeviceTypeDisplayText() {
        return deviceType.getDisplayName();
    }

    @NonNull
    public String getDisplayName() {
        // A null name and an empty name both fall back to the placeholder text.
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return "Unknown Device";
    }

    @Nullable
    public Map<String, Object> getExtra() {
        return extra;
    }

    public int getExtraInt(@NonNull String key, int defaultValue) {
        Object value = getExtraValue(key);
        // Integer is checked first; any other Number is narrowed by intValue, so a Double 3.9
        // gives 3. A String such as "5" is not parsed and yields defaultValue.
        if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return defaultValue;
    }

    @Nullable
    public String getExtraString(@NonNull String key) {
        Object value = getExtraValue(key);
        // Values of any other type, numbers included, give null rather than being converted.
        if (value instanceof String) {
            return (String) value;
        }
        return null;
    }

    @Nullable
    public Object getExtraValue(@NonNull String key) {
        // A missing map, a missing key and a key mapped to null all come back as null and cannot
        // be told apart here.
        return extra != null ? extra.get(key) : null;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    @Nullable
    public byte[] getScanRecord() {
        // Each call returns a fresh copy, so a caller that edits the returned array does not
        // change what later calls return.
        return scanRecord != null ? Arrays.copyOf(scanRecord, scanRecord.length) : null;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal devices always hash alike.
        return Objects.hash(deviceType, address);
    }

    public boolean isAssociated() {
        return associated;
    }

    public boolean isBleDevice() {
        return deviceType == CdmBleDeviceType.BLE;
    }

    public boolean isClassicDevice() {
        return deviceType == CdmBleDeviceType.CLASSIC;
    }

    public boolean isDualModeDevice() {
        return deviceType == CdmBleDeviceType.DUAL;
    }

    public boolean isNearby() {
        return nearby;
    }

    @Deprecated
    public void setAssociated(boolean associated) {
        // The flag is outside equals and hashCode, so changing it does not move a device already
        // stored in a hash-based collection.
        this.associated = associated;
    }

    @Deprecated
    public void setNearby(boolean nearby) {
        this.nearby = nearby;
    }

    @NonNull
    @Override
    public String toString() {
        return "CdmBleDevice{" +
                "type=" + deviceType +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", rssi=" + rssi +
                ", associated=" + associated +
                ", nearby=" + nearby +
                '}';
    }

    /**
     * Defaults are type BLE, rssi 0 and both flags false. The address has no default and must be
     * supplied before build().
     */
    public static class Builder {
        private String address;
        private boolean associated = false;
        private BluetoothDevice bluetoothDevice;
        private Map<String, Object> extra;
        private boolean nearby = false;
        private String name;
        private int rssi = 0;
        private byte[] scanRecord;
        private CdmBleDeviceType deviceType = CdmBleDeviceType.BLE;

        @NonNull
        public Builder addExtra(@NonNull String key, @Nullable Object value) {
            // The map is created only on the first addExtra, so a builder that never adds extras
            // produces a device whose getExtra() is null.
            if (extra == null) {
                extra = new HashMap<>();
            }
            extra.put(key, value);
            return this;
        }

        @NonNull
        public CdmBleDevice build() {
            // The address is the only field that is validated.
            if (address == null || address.isEmpty()) {
                throw new IllegalArgumentException("Address is required");
            }
            return new CdmBleDevice(this);
        }

        @NonNull
        public Builder fromBluetoothDevice(@NonNull BluetoothDevice device) {
            this.bluetoothDevice = device;
            // Sets both the device and its address. A later setAddress call overrides the address,
            // because whichever call runs last wins.
            this.address = device.getAddress();
            return this;
        }

        @NonNull
        public Builder setAddress(@NonNull String address) {
            this.address = address;
            return this;
        }

        @NonNull
        public Builder setAssociated(boolean associated) {
            this.associated = associated;
            return this;
        }

        @NonNull
        public Builder setBluetoothDevice(@Nullable BluetoothDevice bluetoothDevice) {
            this.bluetoothDevice = bluetoothDevice;
            return this;
        }

        @NonNull
        public Builder setDeviceType(@NonNull CdmBleDeviceType deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        @NonNull
        public Builder setExtra(@Nullable Map<String, Object> extra) {
            // Replaces any map built by earlier addExtra calls. An addExtra call made after this
            // puts its entry into the map passed here.
            this.extra = extra;
            return this;
        }

        @NonNull
        public Builder setName(@Nullable String name) {
            this.name = name;
            return this;
        }

        @NonNull
        public Builder setNearby(boolean nearby) {
            this.nearby = nearby;
            return this;
        }

        @NonNull
        public Builder setRssi(int rssi) {
            this.rssi = rssi;
            return this;
        }

        @NonNull
        public Builder setScanRecord(@Nullable byte[] scanRecord) {
            this.scanRecord = scanRecord;
            return this;
        }
    }
}
