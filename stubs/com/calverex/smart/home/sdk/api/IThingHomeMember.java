// Stand-in for the maker's home SDK member manager: the members of a home.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;

public interface IThingHomeMember {
    void queryMemberList(long homeId, IThingGetMemberListCallback callback);
}
