// Stand-in for the maker's SDK handle on one Bluetooth mesh group (no mesh network is reached here).
package com.calverex.smart.android.blemesh.api;

import com.calverex.smart.sdk.api.IThingGroup;

public interface IThingBlueMeshGroup extends IThingGroup {
}
