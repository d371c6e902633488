// Stand-in for the maker's cloud SDK: a request to a REST ("highway") API, with its method, host,
// query, headers and body as the app set them.
package com.calverex.smart.android.network.fusion;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.ThingApiParams;

public class FusionApiParams extends ThingApiParams {
    private JSONObject queryParams;
    private JSONObject headerParams;
    private JSONObject bodyParams;

    public FusionApiParams(String api) {
        super(api, null);
    }

    public void setQueryParams(JSONObject queryParams) {
        this.queryParams = queryParams;
    }

    public void setHeaderParams(JSONObject headerParams) {
        this.headerParams = headerParams;
    }

    public void setBodyParams(JSONObject bodyParams) {
        this.bodyParams = bodyParams;
    }
}
