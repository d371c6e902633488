// Stand-in for the maker's Bluetooth SDK: the cloud requests about a home's Bluetooth mesh. No
// cloud is reachable from this build, so each request is answered with a failure naming its API.
package com.calverex.sdk.bluetooth;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.sdk.bean.BleMeshBean;

public class MeshBusiness extends Business {
    public void createBleMesh(long homeId, ResultListener<BleMeshBean> listener) {
        ThingApiParams params = new ThingApiParams("ble.mesh.create", "1.0");
        params.setSessionRequire(true);
        params.putPostData("homeId", homeId);
        asyncRequest(params, BleMeshBean.class, listener);
    }
}
