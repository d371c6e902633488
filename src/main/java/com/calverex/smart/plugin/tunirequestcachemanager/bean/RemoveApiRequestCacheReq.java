package com.calverex.smart.plugin.tunirequestcachemanager.bean;

import java.util.List;

/** The APIs whose cached answers a page drops. */
public class RemoveApiRequestCacheReq {
    public List<RemoveApiRequestCacheBean> apiList;
}
