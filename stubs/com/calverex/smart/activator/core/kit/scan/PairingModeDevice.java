// Stand-in for the device the user holds in pairing mode: one of the product the add-device pages
// are pairing (ActivatorContext.targetActivatorCategory, the product the user picked). Hearing a
// quick-mode (EZ) broadcast of a Wi-Fi name and a pairing token, it joins that network and the cloud
// stand-in with the token (ActivatorCloud.join), which binds it into the token's home as a new
// device of its product. With no Wi-Fi name, no token or no product picked it joins nothing.
// One of a product that pairs by AP offers its own hotspot instead, named as the hotspot page lists
// the products' hotspots (getSuitableAPList: the first name's prefix, then four hex digits of the
// product id's hash); handed the Wi-Fi name and a token over that hotspot, while the phone is on
// it, it joins the same way and leaves pairing mode, its hotspot closed (until a product is picked
// anew).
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

    /** The pick of the add-device pages whose device has joined over its hotspot, which it offers no more. */
    private static volatile CategoryLevelThirdBean joinedPick;

    private PairingModeDevice() {
    }

    static void hearEz(ThingActivatorScanBuilder broadcast) {
        CategoryLevelThirdBean product = ActivatorContext.INSTANCE.getTargetActivatorCategory();
        // a device that joined over its hotspot has left pairing mode and hears no broadcast
        if (product == null || product == joinedPick || broadcast.sSid == null || broadcast.sSid.isEmpty() || broadcast.token == null) return;
        ActivatorCloud.join(broadcast.token, product.getPid(), null);
    }

    /** The hotspot the device in pairing mode offers: null unless the product picked pairs by AP. */
    public static String hotspot() {
        CategoryLevelThirdBean product = ActivatorContext.INSTANCE.getTargetActivatorCategory();
        com.alibaba.fastjson.JSONObject entry = product == null || product.getPid() == null ? null : Catalogue.product(product.getPid());
        if (entry == null || !"AP".equals(entry.getString("pairing")) || product == joinedPick) return null;
        String listed = com.calverex.smart.activator.ui.kit.utils.GlobalKt.getSuitableAPList(
                android.app.ActivityThread.currentApplication()).get(0);
        return listed.split("-")[0] + "-" + String.format("%04X", product.getPid().hashCode() & 0xFFFF);
    }

    /**
     * Over its hotspot, which the phone is on, the device in AP pairing mode is handed the Wi-Fi [ssid]
     * and [token]: it joins them and leaves pairing mode. Null when the phone is on no such hotspot,
     * the Wi-Fi name is empty or the cloud refuses the token.
     */
    public static DeviceBean pairOverHotspot(String ssid, String token) {
        String offered = hotspot();
        android.net.wifi.WifiManager wifi = android.app.ActivityThread.currentApplication()
                .getSystemService(android.net.wifi.WifiManager.class);
        String joinedSsid = wifi == null ? null : wifi.getConnectionInfo().getSSID().replaceAll("^\"|\"$", "");
        if (offered == null || !offered.equals(joinedSsid) || ssid == null || ssid.isEmpty()) return null;
        CategoryLevelThirdBean product = ActivatorContext.INSTANCE.getTargetActivatorCategory();
        DeviceBean joined = ActivatorCloud.join(token, product.getPid(), null);
        if (joined != null) joinedPick = product;
        return joined;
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
