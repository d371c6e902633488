/*
 * Builds a per-device summary of which communication links exist and whether each is online,
 * reading both from the device bean returned by TlvUtils.getDeviceBean3. LAN and BLE each become
 * their own entry. MQTT and HTTP are folded into a single "WIFI" entry, and SIGMESH and THING_MESH
 * into a single "MESH" entry. Every status checked, including the folded ones, is appended to one
 * log message that is written once at the end. The list comes back ordered LAN, WIFI, BLE, MESH,
 * and any link the device lacks is left out.
 */
package com.calverex.smart.rnplugin.trctpaneldevicemanager.link.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.rnplugin.trctpaneldevicemanager.link.CommunicationApi;
import com.calverex.smart.rnplugin.trctpaneldevicemanager.link.LinkStateBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import app.matter.tlv.TlvUtils;

public class CommunicationApiImpl implements CommunicationApi {

    private final static String TAG = "CommunicationApiImpl";

    public CommunicationApiImpl(Context context) {

    }

    @Override
    public List<LinkStateBean> getCommunicationLinkSituation(String deviceId) {

        // An unknown device id gives null rather than an empty list. A device with no links at all
        // gives an empty list.
        DeviceBean deviceBean = TlvUtils.getDeviceBean3(deviceId);
        if (deviceBean == null) {
            return null;
        }

        List<LinkStateBean> linkStateBeanList = new ArrayList<>();
        StringBuilder logBuilder = new StringBuilder("devId: ").append(deviceId);
        logBuilder.append(",\n");

        // existsWifi records whether either wifi-style channel exists. wifiLinkState holds their
        // combined status, which is online when at least one of them is online.
        boolean existsWifi = false;
        boolean wifiLinkState = false;
        //局域网
        boolean lanState = false;
        if (deviceBean.isHasLanCommunication()) {
            lanState = deviceBean.getCommunicationOnline(CommunicationEnum.LAN);
            LinkStateBean lanLinkStateBean = new LinkStateBean((lanState ? LinkStateBean.ONLINE : LinkStateBean.OFFLINE), CommunicationEnum.LAN.toString());
            logBuilder.append(lanLinkStateBean.toString());
            logBuilder.append(",\n");
            // LAN is the first entry in the returned list, so it comes before WIFI, BLE and MESH.
            linkStateBeanList.add(lanLinkStateBean);
        }

        //mqtt
        boolean mqttState = false;
        if (deviceBean.isHasMqttCommunication()) {
            mqttState = deviceBean.getCommunicationOnline(CommunicationEnum.MQTT);
            existsWifi = true;
            wifiLinkState = mqttState;
            // The MQTT bean is only logged and is never added to the list. Its status reaches the
            // caller only through the aggregate WIFI entry.
            LinkStateBean mqttLinkStateBean = new LinkStateBean((mqttState ? LinkStateBean.ONLINE : LinkStateBean.OFFLINE), CommunicationEnum.MQTT.toString());
            logBuilder.append(mqttLinkStateBean.toString());
            logBuilder.append(",\n");
        }

        //http
        boolean httpState = false;
        if (deviceBean.isHasHttpCommunication()) {
            httpState = deviceBean.getCommunicationOnline(CommunicationEnum.HTTP);
            existsWifi = true;
            // mqttState is still false when the device has no MQTT link, so this OR depends on the
            // MQTT block running first. Example: MQTT present and offline, HTTP online gives WIFI
            // online.
            wifiLinkState = httpState || mqttState;
            LinkStateBean httpLinkStateBean = new LinkStateBean((httpState ? LinkStateBean.ONLINE : LinkStateBean.OFFLINE), CommunicationEnum.HTTP.toString());
            logBuilder.append(httpLinkStateBean.toString());
            logBuilder.append(",\n");
        }

        // Exactly one WIFI entry is added, and only when MQTT or HTTP exists, so a device without
        // either has no WIFI entry.
        if (existsWifi) {
            LinkStateBean wifiState = new LinkStateBean((wifiLinkState ? LinkStateBean.ONLINE : LinkStateBean.OFFLINE), "WIFI");
            logBuilder.append(wifiState.toString());
            logBuilder.append(",\n");
            linkStateBeanList.add(wifiState);
        }

        //蓝牙
        boolean bluetoothState = false;
        if (deviceBean.isHasBleCommunication()) {
            bluetoothState = deviceBean.getCommunicationOnline(CommunicationEnum.BLE);
            LinkStateBean bluetoothLinkStateBean = new LinkStateBean((bluetoothState ? LinkStateBean.ONLINE : LinkStateBean.OFFLINE), CommunicationEnum.BLE.toString());
            logBuilder.append(bluetoothLinkStateBean.toString());
            logBuilder.append(",\n");
            linkStateBeanList.add(bluetoothLinkStateBean);
        }

        boolean existsMesh = false;
        boolean meshLinkState = false;
        //sigmesh
        boolean sigmeshState = false;
        if (deviceBean.isHasSigmeshCommunication()) {
            sigmeshState = deviceBean.getCommunicationOnline(CommunicationEnum.SIGMESH);
            existsMesh = true;
            meshLinkState = sigmeshState;
            // Like MQTT and HTTP, the SIGMESH bean is only logged. It reaches the list through the
            // MESH aggregate.
            LinkStateBean sigmeshBluetoothLinkStateBean = new LinkStateBean((sigmeshState ? LinkStateBean.ONLINE : LinkStateBean.OFFLINE), CommunicationEnum.SIGMESH.toString());
            logBuilder.append(sigmeshBluetoothLinkStateBean.toString());
            logBuilder.append(",\n");
        }

        //Thing Mesh
        boolean thingmeshState = false;
        if (deviceBean.getHasThingMeshCommunication()) {
            thingmeshState = deviceBean.getCommunicationOnline(CommunicationEnum.THING_MESH);
            existsMesh = true;
            // The OR with the SIGMESH result means MESH is online if either mesh channel is
            // online. Example: SIGMESH offline, THING_MESH online gives MESH online.
            meshLinkState = thingmeshState || meshLinkState;
            LinkStateBean thingmeshLanLinkStateBean = new LinkStateBean((thingmeshState ? LinkStateBean.ONLINE : LinkStateBean.OFFLINE), CommunicationEnum.THING_MESH.toString());
            logBuilder.append(thingmeshLanLinkStateBean.toString());
            logBuilder.append(",\n");
        }

        // One MESH entry, appended last, exists only if SIGMESH or THING_MESH is present.
        if (existsMesh) {
            LinkStateBean meshState = new LinkStateBean((meshLinkState ? LinkStateBean.ONLINE : LinkStateBean.OFFLINE), "MESH");
            logBuilder.append(meshState.toString());
            logBuilder.append(",\n");
            linkStateBeanList.add(meshState);
        }

        L.i(TAG, logBuilder.toString());
        return linkStateBeanList;
    }
}
