// Stand-in for the maker's SDK: the user plugin's lookup of a web page address by business code
// and key. The addresses come from the cloud, which this build can't reach.
package com.calverex.smart.interior.api;

import com.calverex.sdk.user.bean.BizCodeDomainBean;
import com.calverex.smart.android.user.api.IQurryDomainCallback;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface IUserDomainPlugin {
    default void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback) {
        callback.onError("NETWORK_UNAVAILABLE", "no cloud reachable");
    }

    /** The domains by business code that the cloud handed in; with no cloud the cache is empty. */
    default Map<String, List<BizCodeDomainBean>> queryAllBizDomainsFromCache() {
        return Collections.emptyMap();
    }
}
