// Stand-in for the maker's cloud SDK: one request of a batch call ("thing.m.api.batch.invoke").
package com.calverex.smart.android.network.bean;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.ThingApiParams;

public class ApiBean {
    private final transient ThingApiParams params;

    public ApiBean(ThingApiParams params) {
        this.params = params;
    }

    public String getApi() {
        return params.getApiName();
    }

    public String getVersion() {
        return params.getApiVersion();
    }

    public JSONObject getPostData() {
        return params.getPostData();
    }
}
