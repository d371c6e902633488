// Stand-in for the maker's family biz-bundle API: a home's details, with whether the home is shared
// with the user (a home the user doesn't own).
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

public interface IThingHomeResultCallbackEx extends IThingHomeResultCallback {
    void onSuccess(HomeBean bean, boolean isShared);

    @Override
    default void onSuccess(HomeBean bean) {
        onSuccess(bean, bean != null && !bean.isAdmin());
    }
}
