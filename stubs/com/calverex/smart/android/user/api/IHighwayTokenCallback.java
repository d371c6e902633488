// Stand-in for the maker's SDK: the answer to a highway token request.
package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.HighwayTokenBean;

public interface IHighwayTokenCallback {
    void onSuccess(HighwayTokenBean bean);

    void onError(String errorCode, String errorMsg);
}
