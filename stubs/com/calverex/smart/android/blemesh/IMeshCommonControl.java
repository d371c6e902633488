// Stand-in for the maker's SDK mesh control of one mesh network (no mesh network is reached here).
package com.calverex.smart.android.blemesh;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IMeshCommonControl {
    /** Asks the mesh device of that node for its data points, answered through the device's listener. */
    void querySubDevStatusByLocal(String category, String nodeId, IResultCallback callback);

    /** Sends data points to a mesh group's local address. */
    void multicastDps(String localId, String category, String dps, IResultCallback callback);
}
