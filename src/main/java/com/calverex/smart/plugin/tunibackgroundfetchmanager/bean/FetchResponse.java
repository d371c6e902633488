package com.calverex.smart.plugin.tunibackgroundfetchmanager.bean;

import java.util.Map;

/** Prefetched data by key. */
public class FetchResponse {
    public Map<String, FetchDataResp> fetchedData;
}
