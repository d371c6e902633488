package com.calverex.smart.android.common.cdmbluetooth;

import android.annotation.SuppressLint;
import android.companion.AssociationInfo;
import android.companion.CompanionDeviceManager;
import android.companion.CompanionDeviceService;
import android.companion.DevicePresenceEvent;
import android.net.MacAddress;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.calverex.smart.android.common.utils.L;

/**
 * {@link CompanionDeviceService} for BLE device presence observation.
 * <p>
 * This service is <b>intentionally free of business logic</b>.  It only translates
 * raw system callbacks into typed {@link CdmPresenceEventType} values and
 * delegates to {@link CdmBleManager}.
 */
@RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
public class CdmBleCompanionService extends CompanionDeviceService {

    private static final String TAG = "CdmBleCompanionSvc";

    /**
     * Called by the system when a presence event occurs for an associated device.
     *
     * @param event Contains the associationId; the MAC address is resolved
     *              via {@code CompanionDeviceManager.getMyAssociations()}.
     */
    @RequiresApi(api = Build.VERSION_CODES.BAKLAVA)
    @Override
    public void onDevicePresenceEvent(@NonNull DevicePresenceEvent event) {
        // Called only on API 36 and above; the AssociationInfo callbacks return early there so
        // each presence change is dispatched once.
        int rawEvent = event.getEvent();
        int associationId = event.getAssociationId();

        // Resolve BT address + device name from associationId via CompanionDeviceManager
        String[] resolved = resolveDeviceInfo(associationId);
        // resolveDeviceInfo always returns two elements; an unresolved address comes back as ""
        // rather than null.
        String address = resolved[0];
        String name = resolved[1];

        // Null for a system value with no matching type; the log then shows it as UNKNOWN(n).
        CdmPresenceEventType eventType = CdmPresenceEventType.fromSystemValue(rawEvent);

        L.i(TAG, "onDevicePresenceEvent: type=" + (eventType != null ? (Object) eventType : "UNKNOWN(" + rawEvent + ")")
                + ", address=" + address + ", name=" + name + ", associationId=" + associationId);

        // Dispatched only with a known type and a non-empty address; anything else is logged and
        // dropped.
        if (address != null && !address.isEmpty() && eventType != null) {
            CdmBleManager.dispatchPresenceEvent(address, name, eventType);
        } else {
            L.w(TAG, "Could not resolve event for associationId=" + associationId);
        }
    }

    /**
     * Resolve BT address and device name from associationId via CompanionDeviceManager.
     *
     * @param associationId The association id from {@link DevicePresenceEvent#getAssociationId()}
     * @return String array {@code [btAddress, deviceName]}; the address is empty and the
     *         name may be {@code null} when they cannot be resolved.
     */
    @SuppressLint("MissingPermission")
    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private String[] resolveDeviceInfo(int associationId) {
        String address = null;
        String name = null;
        try {
            CompanionDeviceManager cdm =
                    (CompanionDeviceManager) getSystemService(COMPANION_DEVICE_SERVICE);
            // Without the manager the address is "" and the caller drops the event.
            if (cdm == null) return new String[]{"", null};

            // Searches only this app's associations; the first one with a matching id is used.
            for (AssociationInfo info : cdm.getMyAssociations()) {
                if (info.getId() == associationId) {
                    address = getAddressFromAssociation(info);
                    CharSequence displayName = info.getDisplayName();
                    if (displayName != null) name = displayName.toString();
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and whatever was set before it is still returned.
            L.w(TAG, "Failed to resolve device info for associationId=" + associationId, e);
        }
        return new String[]{address != null ? address : "", name};
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "CdmBleCompanionService created");
    }

    @SuppressLint("deprecation")
    @Override
    public void onDeviceAppeared(@NonNull AssociationInfo associationInfo) {
        // On API 36+ presence is reported via onDevicePresenceEvent().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BAKLAVA) {
            return;
        }
        String address = getAddressFromAssociation(associationInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            L.i(TAG, "onDeviceAppeared (AssociationInfo): address=" + address
                    + ", id=" + associationInfo.getId());
        }
        // This path has no display name, so null is passed as the name.
        if (address != null) {
            CdmBleManager.dispatchPresenceEvent(address, null,
                    CdmPresenceEventType.BLE_APPEARED);
        }
    }

    @SuppressLint("deprecation")
    @Override
    public void onDeviceDisappeared(@NonNull AssociationInfo associationInfo) {
        // On API 36+ presence is reported via onDevicePresenceEvent().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BAKLAVA) {
            return;
        }
        String address = getAddressFromAssociation(associationInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            L.i(TAG, "onDeviceDisappeared (AssociationInfo): address=" + address
                    + ", id=" + associationInfo.getId());
        }
        if (address != null) {
            CdmBleManager.dispatchPresenceEvent(address, null,
                    CdmPresenceEventType.BLE_DISAPPEARED);
        }
    }

    /**
     * Entry point for device appear events using device address string.
     * <p>
     * Only handled below Android 13; newer versions use
     * {@link #onDeviceAppeared(AssociationInfo)}.
     *
     * @param address The Bluetooth MAC address of the appeared device.
     */
    @SuppressLint("deprecation")
    public void onDeviceAppeared(@NonNull String address) {
        // From Android 13 on, the AssociationInfo overloads report this instead. The address is
        // passed as given, not upper-cased as on the AssociationInfo path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        L.i(TAG, "onDeviceAppeared (String): address=" + address);
        CdmBleManager.dispatchPresenceEvent(address, null, CdmPresenceEventType.BLE_APPEARED);
    }

    /**
     * Entry point for device disappear events using device address string.
     * <p>
     * Only handled below Android 13; newer versions use
     * {@link #onDeviceDisappeared(AssociationInfo)}.
     *
     * @param address The Bluetooth MAC address of the disappeared device.
     */
    @SuppressLint("deprecation")
    public void onDeviceDisappeared(@NonNull String address) {
        // Same version split as onDeviceAppeared(String).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        L.i(TAG, "onDeviceDisappeared (String): address=" + address);
        CdmBleManager.dispatchPresenceEvent(address, null, CdmPresenceEventType.BLE_DISAPPEARED);
    }


    /**
     * Extract BLE address from {@link AssociationInfo}.
     *
     * @param associationInfo The association info to extract from.
     * @return The MAC address string in upper-case, or {@code null} if unavailable.
     */
    @Nullable
    @SuppressLint("MissingPermission")
    private String getAddressFromAssociation(@NonNull AssociationInfo associationInfo) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                MacAddress macAddress = associationInfo.getDeviceMacAddress();
                if (macAddress != null) {
                    // "aa:bb:cc:dd:ee:ff" becomes "AA:BB:CC:DD:EE:FF".
                    return macAddress.toString().toUpperCase();
                }
            }
        } catch (Exception e) {
            L.w(TAG, "Failed to get address via getDeviceMacAddress()", e);
        }
        // Null below Android 13, when the association has no MAC address, or when reading it
        // fails.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "CdmBleCompanionService destroyed");
    }


}
