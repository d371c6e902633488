// Stand-in for the maker's SDK handle on one home.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface IThingHome {
    HomeBean getHomeBean();

    /** Answers with this home as the SDK holds it, or HOME_NOT_EXIST. */
    default void getHomeDetail(com.calverex.smart.home.sdk.callback.IThingHomeResultCallback callback) {
        HomeBean bean = getHomeBean();
        if (bean == null) {
            callback.onError("HOME_NOT_EXIST", "home not found");
        } else {
            callback.onSuccess(bean);
        }
    }
}
