// Stand-in for the maker's device SDK: the answer to a request for a home's SIG mesh networks.
package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;

public interface IRequestSigMeshListCallback {
    void onSuccess(ArrayList<SigMeshBean> meshList);

    void onError(String errorCode, String errorMsg);
}
