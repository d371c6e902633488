// Stand-in for the maker's home SDK callback of a member added to a home.
package com.calverex.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.MemberBean;

public interface IThingMemberResultCallback {
    void onSuccess(MemberBean bean);

    void onError(String errorCode, String errorMsg);
}
