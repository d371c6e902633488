/*
 * Holds a signed-upload response; BaseBusiness reads url, headers and cloudKey from it to send and
 * report a PUT upload.
 */
package com.calverex.thingsmart.thinglock.locksdk.inner.bean;

import com.calverex.smart.android.mvp.bean.IBean;

import java.util.Map;

public class StorageSign3 implements IBean {
    public String type;
    public String method;
    public String url;
    public Map<String, String> headers;
    public String version;
    public String cloudKey;
}
