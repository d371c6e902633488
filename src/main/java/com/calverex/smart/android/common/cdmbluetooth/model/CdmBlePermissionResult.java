/*
 * Holds a read-only snapshot of whether the app can use Bluetooth: the missing permissions,
 * adapter availability and enablement, and the API level against its minimum. The caller fills in
 * every field through the Builder, and the ready flag is stored exactly as given rather than
 * derived from the others. getReadableErrorMessage turns a not-ready snapshot into one
 * sentence-style summary by joining a part for each failing check and the optional error text.
 */
package com.calverex.smart.android.common.cdmbluetooth.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public class CdmBlePermissionResult {
    /**
     * No check ties this flag to the other fields, so a builder can set ready true while
     * permissions are still missing.
     */
    private final boolean ready;
    @NonNull
    private final List<String> missingPermissions;
    private final boolean bluetoothAvailable;
    private final boolean bluetoothEnabled;
    private final boolean versionSupported;
    private final int minApiLevel;
    private final int currentApiLevel;
    @Nullable
    private final String errorMessage;

    private CdmBlePermissionResult(@NonNull Builder builder) {
        this.ready = builder.ready;
        // The read-only view makes the list returned by getMissingPermissions reject any change.
        this.missingPermissions = Collections.unmodifiableList(builder.missingPermissions);
        this.bluetoothAvailable = builder.bluetoothAvailable;
        this.bluetoothEnabled = builder.bluetoothEnabled;
        this.versionSupported = builder.versionSupported;
        this.minApiLevel = builder.minApiLevel;
        this.currentApiLevel = builder.currentApiLevel;
        this.errorMessage = builder.errorMessage;
    }

    public int getCurrentApiLevel() {
        return currentApiLevel;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    public int getMinApiLevel() {
        return minApiLevel;
    }

    @NonNull
    public List<String> getMissingPermissions() {
        return missingPermissions;
    }

    @NonNull
    public String getReadableErrorMessage() {
        // When ready is true, none of the other fields are reported, even if some are false.
        if (ready) {
            return "All permissions granted";
        }

        StringBuilder builder = new StringBuilder();
        if (!versionSupported) {
            // For example, a minimum of 26 with a current level of 24 gives "System version not
            // supported (requires API 26, current: 24). ".
            builder.append("System version not supported (requires API ");
            builder.append(minApiLevel);
            builder.append(", current: ");
            builder.append(currentApiLevel);
            builder.append("). ");
        }
        if (!bluetoothAvailable) {
            builder.append("Bluetooth not available. ");
        } else if (!bluetoothEnabled) {
            builder.append("Bluetooth is disabled. ");
        }
        if (hasMissingPermissions()) {
            builder.append("Missing permissions: ");
            for (int i = 0; i < missingPermissions.size(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                String permission = missingPermissions.get(i);
                // Keeps the text after the last dot, so "android.permission.BLUETOOTH_SCAN" prints
                // as "BLUETOOTH_SCAN". A name with no dot gives lastIndexOf -1, and substring(0)
                // keeps the whole name.
                int lastDot = permission.lastIndexOf('.');
                builder.append(permission.substring(lastDot + 1));
            }
            builder.append(". ");
        }
        if (errorMessage != null) {
            builder.append(errorMessage);
        }
        // The trim drops the trailing space left by each ". " part. A not-ready result with every
        // check passing and no error message gives an empty string.
        return builder.toString().trim();
    }

    public boolean hasMissingPermissions() {
        return !missingPermissions.isEmpty();
    }

    public boolean isBluetoothAvailable() {
        return bluetoothAvailable;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isVersionSupported() {
        return versionSupported;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CdmBlePermissionResult{");
        builder.append("ready=");
        builder.append(ready);
        builder.append(", missingPermissions=");
        // Logs only the count of missing permissions, and leaves out the minimum API level and the
        // error message.
        builder.append(missingPermissions.size());
        builder.append(", bluetoothAvailable=");
        builder.append(bluetoothAvailable);
        builder.append(", bluetoothEnabled=");
        builder.append(bluetoothEnabled);
        builder.append(", versionSupported=");
        builder.append(versionSupported);
        builder.append(", apiLevel=");
        builder.append(currentApiLevel);
        builder.append('}');
        return builder.toString();
    }

    /**
     * Every flag defaults to false, the minimum to 26 and the current level to 0. An untouched
     * builder therefore yields a not-ready result that reports an unsupported version at level 0
     * and Bluetooth as not available.
     */
    public static class Builder {
        private boolean ready = false;
        private List<String> missingPermissions = new ArrayList<>();
        private boolean bluetoothAvailable = false;
        private boolean bluetoothEnabled = false;
        private boolean versionSupported = false;
        private String errorMessage;
        private int minApiLevel = 26;
        private int currentApiLevel = 0;

        @NonNull
        public Builder addMissingPermission(@NonNull String permission) {
            missingPermissions.add(permission);
            return this;
        }

        @NonNull
        public CdmBlePermissionResult build() {
            return new CdmBlePermissionResult(this);
        }

        @NonNull
        public Builder setBluetoothAvailable(boolean available) {
            this.bluetoothAvailable = available;
            return this;
        }

        @NonNull
        public Builder setBluetoothEnabled(boolean enabled) {
            this.bluetoothEnabled = enabled;
            return this;
        }

        @NonNull
        public Builder setCurrentApiLevel(int currentApiLevel) {
            this.currentApiLevel = currentApiLevel;
            return this;
        }

        @NonNull
        public Builder setErrorMessage(@Nullable String message) {
            this.errorMessage = message;
            return this;
        }

        @NonNull
        public Builder setMinApiLevel(int minApiLevel) {
            this.minApiLevel = minApiLevel;
            return this;
        }

        @NonNull
        public Builder setMissingPermissions(@NonNull List<String> permissions) {
            // Copies the given list, so later changes to the caller's list do not reach this
            // builder. It also discards any earlier addMissingPermission entries.
            this.missingPermissions = new ArrayList<>(permissions);
            return this;
        }

        @NonNull
        public Builder setReady(boolean ready) {
            this.ready = ready;
            return this;
        }

        @NonNull
        public Builder setVersionSupported(boolean supported) {
            this.versionSupported = supported;
            return this;
        }
    }
}
