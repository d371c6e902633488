// Stand-in for the maker's device SDK: the controller of the Bluetooth mesh the phone reaches. Called members only.
package com.calverex.smart.android.blemesh.ble;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IBleMeshController {
    /** The mesh devices of the product category that a group of that type takes. */
    List<DeviceBean> getMeshGroupDeviceByCategory(String category, int type);
}
