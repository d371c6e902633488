// Stand-in for the maker's device SDK: the answer to a request for a home's Bluetooth mesh networks.
package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;

public interface IRequestMeshListCallback {
    void onSuccess(ArrayList<BlueMeshBean> meshList);

    void onError(String errorCode, String errorMsg);
}
