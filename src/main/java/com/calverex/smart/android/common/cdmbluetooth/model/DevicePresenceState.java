/*
 * Tracks the changing presence of one device, keyed by a fixed address: whether it is observed,
 * present and connected, and its last signal strength. Every field is volatile so that writes on
 * one thread are visible on others. Each mutator also stamps lastUpdateTime with the wall-clock
 * time, even when it writes the value already held. copy() gives an independent snapshot, and
 * equality covers every field except the timestamp.
 */
package com.calverex.smart.android.common.cdmbluetooth.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public class DevicePresenceState {
    /**
     * This sentinel means no reading. hasRssi, clearRssi and reset all compare or assign this
     * exact value.
     */
    public static final int RSSI_UNKNOWN = Integer.MIN_VALUE;

    @NonNull
    private final String address;
    @Nullable
    private volatile String name;
    /**
     * Visibility is guaranteed per field only, since nothing groups related updates. copy() and
     * equals therefore read each field on its own.
     */
    private volatile boolean observing;
    private volatile boolean present;
    private volatile boolean connected;
    private volatile int lastRssi = RSSI_UNKNOWN;
    /**
     * Milliseconds from System.currentTimeMillis. It is set by both constructors and by every
     * setter, clearRssi and reset.
     */
    private volatile long lastUpdateTime;

    public DevicePresenceState(@NonNull String address) {
        this.address = address;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public DevicePresenceState(@NonNull String address, @Nullable String name) {
        this.address = address;
        this.name = name;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public void clearRssi() {
        this.lastRssi = RSSI_UNKNOWN;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    @NonNull
    public DevicePresenceState copy() {
        // The constructor stamps the current time, so the timestamp is copied back afterwards.
        // This lets the copy carry the original's update time rather than the moment it was made.
        DevicePresenceState copy = new DevicePresenceState(this.address, this.name);
        copy.observing = this.observing;
        copy.present = this.present;
        copy.connected = this.connected;
        copy.lastRssi = this.lastRssi;
        copy.lastUpdateTime = this.lastUpdateTime;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DevicePresenceState that = (DevicePresenceState) o;

        // lastUpdateTime is left out, so a copy equals its original, and two states that differ
        // only in update time are equal.
        if (observing != that.observing) return false;
        if (present != that.present) return false;
        if (connected != that.connected) return false;
        if (lastRssi != that.lastRssi) return false;
        if (!address.equals(that.address)) return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @NonNull
    public String getAddress() {
        return address;
    }

    public int getLastRssi() {
        return lastRssi;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public boolean hasRssi() {
        return lastRssi != RSSI_UNKNOWN;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals. Because those fields change through the setters,
        // the hash of a stored state changes with them.
        int result = address.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (observing ? 1 : 0);
        result = 31 * result + (present ? 1 : 0);
        result = 31 * result + (connected ? 1 : 0);
        result = 31 * result + lastRssi;
        return result;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isObserving() {
        return observing;
    }

    public boolean isPresent() {
        return present;
    }

    public void reset() {
        // Clears the flags and signal but keeps the address and name.
        this.observing = false;
        this.present = false;
        this.connected = false;
        this.lastRssi = RSSI_UNKNOWN;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public void setLastRssi(int rssi) {
        this.lastRssi = rssi;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public void setName(@Nullable String name) {
        this.name = name;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public void setObserving(boolean observing) {
        this.observing = observing;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public void setPresent(boolean present) {
        this.present = present;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    @NonNull
    @Override
    public String toString() {
        return "DevicePresenceState{" +
                "address='" + address + '\'' +
                ", name='" + (name != null ? name : "null") + '\'' +
                ", observing=" + observing +
                ", present=" + present +
                ", connected=" + connected +
                ", lastRssi=" + (hasRssi() ? lastRssi + " dBm" : "unknown") +
                ", lastUpdateTime=" + lastUpdateTime +
                '}';
    }
}
