// Stand-in for the maker's SDK Bluetooth mesh pairing run.
package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

import java.util.List;

public interface IThingBlueMeshActivator {
    void startActivator();

    void stopActivator();

    /** Adds devices found after the run started. */
    void append(List<? extends SearchDeviceBean> beans);
}
