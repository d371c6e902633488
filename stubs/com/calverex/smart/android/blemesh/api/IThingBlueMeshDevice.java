// Stand-in for the maker's SDK handle on one Bluetooth mesh network (no mesh network is reached here).
package com.calverex.smart.android.blemesh.api;

public interface IThingBlueMeshDevice {
}
