// Stand-in for the maker's cloud SDK: a cloud API request as the network module builds it, with
// whether it needs the signed-in session (see ThingApiParams).
package com.calverex.smart.android.network;

public class ApiParams extends ThingApiParams {
    public ApiParams(String apiName, String apiVersion, boolean sessionRequired) {
        super(apiName, apiVersion);
        setSessionRequire(sessionRequired);
    }
}
