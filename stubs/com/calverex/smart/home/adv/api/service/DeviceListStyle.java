// Stand-in for the maker's whole-house service's room device list style: a grid or a list.
package com.calverex.smart.home.adv.api.service;

public enum DeviceListStyle {
    GRID,
    LIST
}
