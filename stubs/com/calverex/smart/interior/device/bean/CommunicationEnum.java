// Stand-in for the maker's SDK communication links: the ways the app can reach a device.
package com.calverex.smart.interior.device.bean;

public enum CommunicationEnum {
    BLE, HTTP, LAN, MQTT, SIGMESH, THING_MESH
}
