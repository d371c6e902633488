// Stand-in for the maker's SDK settings of a SIG mesh sub-device pairing.
package com.calverex.smart.android.blemesh.builder;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshActivatorListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

public class ThingSigMeshActivatorBuilder {
    public List<? extends SearchDeviceBean> searchDeviceBeans = new ArrayList<>();
    public IThingBlueMeshActivatorListener listener;
    public SigMeshBean sigMeshBean;
    /** Seconds. */
    public int timeOut;

    public ThingSigMeshActivatorBuilder setSearchDeviceBeans(List<? extends SearchDeviceBean> beans) { searchDeviceBeans = beans; return this; }
    public ThingSigMeshActivatorBuilder setSigMeshBean(SigMeshBean bean) { sigMeshBean = bean; return this; }
    public ThingSigMeshActivatorBuilder setTimeOut(int timeOut) { this.timeOut = timeOut; return this; }
    public ThingSigMeshActivatorBuilder setThingBlueMeshActivatorListener(IThingBlueMeshActivatorListener listener) { this.listener = listener; return this; }
}
