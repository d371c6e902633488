// Stand-in for the maker's SDK device operations that ask the cloud. Called members only.
package com.calverex.sdk.os;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.GatewayAvailableCategoryBean;

import java.util.List;

public interface IThingDeviceOperator {
    void getGatewayAvailableCategory(List<String> uuids, IThingResultCallback<List<GatewayAvailableCategoryBean>> callback);
}
