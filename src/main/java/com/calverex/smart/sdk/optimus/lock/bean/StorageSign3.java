/*
 * Plain IBean whose public fields carry a url, method, headers map, cloudKey, type and version,
 * with no behaviour of its own.
 */
package com.calverex.smart.sdk.optimus.lock.bean;

import com.calverex.smart.android.mvp.bean.IBean;

import java.util.Map;

public class StorageSign3 implements IBean {
    public String cloudKey;
    public Map<String, String> headers;
    public String method;
    public String type;
    public String url;
    public String version;
}
