package com.calverex.smart.plugin.tunidifflayermanager.bean;

import java.util.Map;

/** A page's call of a method (apiName) of a native view (id, of a type) laid over it. */
public class NativeParams {
    public String apiName;
    public String pageId;
    public String id;
    public String type;
    public Map<String, Object> params;
}
