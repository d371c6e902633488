package com.calverex.smart.android.common.cdmwifi.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WiFi device information model
 *
 * <p>Wraps information about a WiFi device selected by the user via CDM.
 * Contains basic information such as SSID, BSSID, security type, frequency, etc.</p>
 */
public class CdmWifiDevice {

    /**
     * These keys are the persisted JSON format; renaming one makes previously saved JSON parse
     * with defaults or fail.
     */
    private static final String KEY_BSSID = "bssid";
    private static final String KEY_SSID = "ssid";
    private static final String KEY_SECURITY_TYPE = "securityType";
    private static final String KEY_FREQUENCY = "frequency";
    private static final String KEY_UPDATE_TIME = "updateTime";
    @NonNull
    private final String bssid;
    @Nullable
    private final String ssid;
    @NonNull
    private final CdmWifiSecurityType securityType;
    private final int frequency;
    private final boolean isConnected;
    private final int rssi;
    /**
     * -1 means not set; the Builder starts from this value.
     */
    private final int associationId;
    private final long updateTime;

    private CdmWifiDevice(Builder builder) {
        this.bssid = builder.bssid;
        this.ssid = builder.ssid;
        this.securityType = builder.securityType;
        this.frequency = builder.frequency;
        this.isConnected = builder.isConnected;
        this.rssi = builder.rssi;
        this.associationId = builder.associationId;
        this.updateTime = builder.updateTime;
    }

    /**
     * Create from JSON object
     *
     * @param json JSON object
     * @return CdmWifiDevice instance, or null on parse failure
     */
    @Nullable
    public static CdmWifiDevice fromJson(@NonNull JSONObject json) {
        try {
            // A missing key throws JSONException and yields null; an empty value is rejected
            // below.
            String bssid = json.getString(KEY_BSSID);
            if (bssid == null || bssid.isEmpty()) {
                return null;
            }

            // An empty SSID is stored as null, mirroring toJson, which writes null as "".
            String ssid = json.optString(KEY_SSID, "");
            if (ssid.isEmpty()) {
                ssid = null;
            }

            // A missing key defaults to the OPEN name before conversion.
            String securityTypeStr = json.optString(KEY_SECURITY_TYPE, CdmWifiSecurityType.OPEN.name());
            CdmWifiSecurityType securityType = CdmWifiSecurityType.fromString(securityTypeStr);
            int frequency = json.optInt(KEY_FREQUENCY, 0);
            // A missing timestamp becomes the parse time, not the save time.
            long updateTime = json.optLong(KEY_UPDATE_TIME, System.currentTimeMillis());

            // Only fromJson normalises the BSSID to upper case; setBssid keeps the given case.
            // Connection state, RSSI and association ID are not in the JSON, so they come back as
            // false, 0 and -1.
            return new Builder()
                    .setBssid(bssid.toUpperCase(Locale.ROOT))
                    .setSsid(ssid)
                    .setSecurityType(securityType)
                    .setFrequency(frequency)
                    .setUpdateTime(updateTime)
                    .build();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Create a Builder pre-filled with this device's values
     *
     * @return New Builder instance
     */
    @NonNull
    public Builder copy() {
        // All eight fields are carried over, unlike toJson, and build() on the returned Builder
        // checks the BSSID again.
        return new Builder()
                .setBssid(bssid)
                .setSsid(ssid)
                .setSecurityType(securityType)
                .setFrequency(frequency)
                .setConnected(isConnected)
                .setRssi(rssi)
                .setAssociationId(associationId)
                .setUpdateTime(updateTime);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        // Only the BSSID is compared; SSID, security type and the other fields may differ between
        // equal devices.
        CdmWifiDevice that = (CdmWifiDevice) obj;
        // BSSID equality (case-insensitive)
        return bssid.equalsIgnoreCase(that.bssid);
    }

    /**
     * Get the association ID
     *
     * @return Association ID, or -1 if not set
     */
    public int getAssociationId() {
        return associationId;
    }

    /**
     * Get BSSID (MAC address of the AP)
     *
     * @return BSSID string
     */
    @NonNull
    public String getBssid() {
        return bssid;
    }

    /**
     * Get display name, returns SSID if available, otherwise returns BSSID
     *
     * @return Display name
     */
    @NonNull
    public String getDisplayName() {
        if (ssid != null && !ssid.isEmpty()) {
            return ssid;
        }
        return bssid;
    }

    /**
     * Get the frequency
     *
     * @return Frequency, unit MHz (e.g. 2412, 5180)
     */
    public int getFrequency() {
        return frequency;
    }

    /**
     * Get the frequency band string
     *
     * @return "2.4GHz", "5GHz", "6GHz", or empty string
     */
    @NonNull
    public String getFrequencyBand() {
        // Boundaries are shared with is24GHz, is5GHz and is6GHz. 2412 gives "2.4GHz", 5180 gives
        // "5GHz" and 5955 gives "6GHz". 0 or below, the unset value, gives "" and none of the
        // three is true.
        if (frequency <= 0) return "";
        if (frequency < 3000) return "2.4GHz";
        if (frequency < 5900) return "5GHz";
        return "6GHz";
    }

    /**
     * Get RSSI signal strength
     *
     * @return RSSI value, unit dBm
     */
    public int getRssi() {
        return rssi;
    }

    /**
     * Get the security type
     *
     * @return Security type enum
     */
    @NonNull
    public CdmWifiSecurityType getSecurityType() {
        return securityType;
    }

    /**
     * Get signal level (0-n)
     *
     * @param maxLevel Maximum level
     * @return Signal level
     */
    public int getSignalLevel(int maxLevel) {
        // Maps -100..-50 dBm linearly onto 0..maxLevel-1. With maxLevel 5, -75 gives (25 × 4) / 50
        // = 2, and -50 or above gives 4. An rssi left at the Builder default of 0 counts as the
        // top level.
        if (maxLevel <= 0) return 0;
        if (rssi >= -50) return maxLevel - 1;
        if (rssi <= -100) return 0;
        int level = (int) ((float) (rssi + 100) * (maxLevel - 1) / 50.0F);
        return level;
    }

    /**
     * Get SSID
     *
     * @return SSID, may be null
     */
    @Nullable
    public String getSsid() {
        return ssid;
    }

    /**
     * Get update time
     *
     * @return Update time (timestamp)
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Upper-casing with Locale.ROOT keeps the hash equal for BSSIDs that equalsIgnoreCase treats
     * as equal, such as "a1" and "A1".
     */
    @Override
    public int hashCode() {
        // BSSID is a MAC address, unique identifier
        return bssid.toUpperCase(Locale.ROOT).hashCode();
    }

    /**
     * Determine if this is a 2.4GHz network
     *
     * @return true if 2.4GHz
     */
    public boolean is24GHz() {
        return frequency > 0 && frequency < 3000;
    }

    /**
     * Determine if this is a 5GHz network
     *
     * @return true if 5GHz
     */
    public boolean is5GHz() {
        return frequency >= 3000 && frequency < 5900;
    }

    /**
     * Determine if this is a 6GHz network (WiFi 6E)
     *
     * @return true if 6GHz
     */
    public boolean is6GHz() {
        return frequency >= 5900;
    }

    /**
     * Check if connected
     *
     * @return true if connected to this device
     */
    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Check whether a password is required
     *
     * @return true if a password is required
     */
    public boolean requiresPassword() {
        return securityType.requiresPassword();
    }

    /**
     * Convert to JSON object
     *
     * @return JSON object
     */
    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(KEY_BSSID, bssid);
        // A null SSID is written as "" so the key is always present; fromJson turns it back into
        // null.
        json.put(KEY_SSID, ssid != null ? ssid : "");
        json.put(KEY_SECURITY_TYPE, securityType.name());
        json.put(KEY_FREQUENCY, frequency);
        json.put(KEY_UPDATE_TIME, updateTime);
        return json;
    }

    @NonNull
    @Override
    public String toString() {
        return "CdmWifiDevice{" +
                "bssid='" + bssid + '\'' +
                ", ssid='" + ssid + '\'' +
                ", securityType=" + securityType +
                ", frequency=" + frequency +
                ", isConnected=" + isConnected +
                ", rssi=" + rssi +
                ", associationId=" + associationId +
                ", updateTime=" + updateTime +
                '}';
    }

    /**
     * Builder class
     */
    public static class Builder {
        /**
         * This has no default; build() throws IllegalArgumentException when it is unset or empty.
         */
        private String bssid;
        private String ssid;
        private CdmWifiSecurityType securityType = CdmWifiSecurityType.OPEN;
        private int frequency = 0;
        private boolean isConnected = false;
        private int rssi = 0;
        private int associationId = -1;
        /**
         * Taken when the Builder is created, not when build() runs.
         */
        private long updateTime = System.currentTimeMillis();

        /**
         * Build CdmWifiDevice instance
         *
         * @return CdmWifiDevice instance
         */
        public CdmWifiDevice build() {
            if (bssid == null || bssid.isEmpty()) {
                throw new IllegalArgumentException("BSSID is required");
            }
            return new CdmWifiDevice(this);
        }

        /**
         * Set association ID
         *
         * @param associationId Association ID
         * @return Builder instance
         */
        public Builder setAssociationId(int associationId) {
            this.associationId = associationId;
            return this;
        }

        /**
         * Set BSSID
         *
         * @param bssid BSSID (MAC address)
         * @return Builder instance
         */
        public Builder setBssid(@NonNull String bssid) {
            this.bssid = bssid;
            return this;
        }

        /**
         * Set connection status
         *
         * @param connected true if connected
         * @return Builder instance
         */
        public Builder setConnected(boolean connected) {
            this.isConnected = connected;
            return this;
        }

        /**
         * Set frequency
         *
         * @param frequency Frequency in MHz
         * @return Builder instance
         */
        public Builder setFrequency(int frequency) {
            this.frequency = frequency;
            return this;
        }

        /**
         * Set RSSI
         *
         * @param rssi RSSI value in dBm
         * @return Builder instance
         */
        public Builder setRssi(int rssi) {
            this.rssi = rssi;
            return this;
        }

        /**
         * Set security type
         *
         * @param securityType Security type
         * @return Builder instance
         */
        public Builder setSecurityType(@NonNull CdmWifiSecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        /**
         * Set SSID
         *
         * @param ssid SSID
         * @return Builder instance
         */
        public Builder setSsid(@Nullable String ssid) {
            this.ssid = ssid;
            return this;
        }

        /**
         * Set update time
         *
         * @param updateTime Update time (timestamp in milliseconds)
         * @return Builder instance
         */
        public Builder setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
            return this;
        }
    }
}
