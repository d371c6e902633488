// Stand-in for the maker's cloud SDK: a cloud API request with the app's own defaults.
package com.calverex.smart.android.network;

import com.calverex.smart.android.base.ApiParams;

public class ThingApiParams extends ApiParams {
    public ThingApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }

    public ThingApiParams(String apiName, String apiVersion, String countryCode) {
        super(apiName, apiVersion, countryCode);
    }
}
