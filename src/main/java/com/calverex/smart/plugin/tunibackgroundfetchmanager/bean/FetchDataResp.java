package com.calverex.smart.plugin.tunibackgroundfetchmanager.bean;

/** One key's prefetched data and when it was fetched. */
public class FetchDataResp {
    public Object fetchedData;
    public long timeStamp;
}
