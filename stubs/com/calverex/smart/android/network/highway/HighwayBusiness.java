// Stand-in for the maker's cloud SDK: the request builder of the cloud's highway API. No cloud is
// reachable from this build, so each request fails as Business's do; nothing is invented.
package com.calverex.smart.android.network.highway;

import com.calverex.smart.android.network.Business;

public class HighwayBusiness extends Business {
    public interface ResultListener<T> extends Business.ResultListener<T> {
    }
}
