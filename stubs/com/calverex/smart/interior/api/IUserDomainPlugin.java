// Stand-in for the maker's SDK: the user plugin's lookup of a web page address by business code
// and key. The addresses come from the cloud, which this build can't reach.
package com.calverex.smart.interior.api;

import com.calverex.smart.android.user.api.IQurryDomainCallback;

public interface IUserDomainPlugin {
    default void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback) {
        callback.onError("NETWORK_UNAVAILABLE", "no cloud reachable");
    }
}
