// Stand-in for the device the user holds in pairing mode: one of the product the add-device pages
// are pairing (ActivatorContext.targetActivatorCategory, the product the user picked). Hearing a
// quick-mode (EZ) broadcast of a Wi-Fi name and a pairing token, it joins that network and the cloud
// stand-in with the token (ActivatorCloud.join), which binds it into the token's home as a new
// device of its product. With no Wi-Fi name, no token or no product picked it joins nothing.
// A device put beside the phone in pairing mode (beside: the start's start.pairing, or a test) is of
// a product of its own and is reached over Bluetooth: a Bluetooth scan finds it (its product id, and
// an id that it keeps as its device id), and handed a Wi-Fi name and a token over Bluetooth it joins
// the same way, then leaves pairing mode.
package com.calverex.smart.activator.core.kit.scan;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.network.ActivatorCloud;
import com.calverex.smart.android.network.Catalogue;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.UUID;

public final class PairingModeDevice {
    /** The device beside the phone in pairing mode; null when there is none. */
    private static volatile ScanDeviceBean beside;

    private PairingModeDevice() {
    }

    static void hearEz(ThingActivatorScanBuilder broadcast) {
        CategoryLevelThirdBean product = ActivatorContext.INSTANCE.getTargetActivatorCategory();
        if (product == null || broadcast.sSid == null || broadcast.sSid.isEmpty() || broadcast.token == null) return;
        ActivatorCloud.join(broadcast.token, product.getPid(), null);
    }

    /** Puts a device of the catalogue product [productId] beside the phone in pairing mode; null, or a product the catalogue lacks, takes it away. */
    public static void beside(String productId) {
        if (productId == null || Catalogue.product(productId) == null) {
            beside = null;
            return;
        }
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        ScanDeviceBean device = new ScanDeviceBean();
        device.setId(id);
        device.setUuid(id);
        device.setProductId(productId);
        device.setName(Catalogue.product(productId).getString("name"));
        // a Wi-Fi device that takes its network over Bluetooth
        device.setConfigType("config_type_wifi");
        String mac = id.substring(0, 12).toUpperCase().replaceAll("(..)(?!$)", "$1:");
        device.setMac(mac);
        device.setAddress(mac);
        beside = device;
    }

    /** What a Bluetooth scan finds: the device beside the phone while it is in pairing mode, else null. */
    public static ScanDeviceBean advertised() {
        return beside;
    }

    /**
     * Over Bluetooth the device [uuid] is handed the Wi-Fi [ssid] and [token]: the device beside the
     * phone of that id joins the Wi-Fi and the cloud and leaves pairing mode. Null when no such device
     * is in pairing mode, the Wi-Fi name is empty or the cloud refuses the token.
     */
    public static DeviceBean pairOverBluetooth(String uuid, String ssid, String token) {
        ScanDeviceBean device = beside;
        if (device == null || !device.getUuid().equals(uuid) || ssid == null || ssid.isEmpty()) return null;
        DeviceBean joined = ActivatorCloud.join(token, device.getProductId(), device.getUuid());
        if (joined != null) beside = null;
        return joined;
    }
}
