// Stand-in for the maker's device SDK: the manager of a home's Bluetooth mesh network. Called members only.
package com.calverex.smart.android.blemesh.ble;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.BleMeshBean;

import java.util.List;

public interface IBleMeshManager {
    void createBleMesh(long homeId, IThingResultCallback<BleMeshBean> callback);

    void updateBleMeshBean(List<BleMeshBean> bleMeshBeans);

    BleMeshBean getBleMeshBean(String meshId);
}
