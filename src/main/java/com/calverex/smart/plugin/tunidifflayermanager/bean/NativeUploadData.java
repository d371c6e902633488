package com.calverex.smart.plugin.tunidifflayermanager.bean;

import java.util.Map;

/** An event a native view sends up to its page. */
public class NativeUploadData {
    public String eventName;
    public String id;
    public String pageId;
    public Map<String, Object> data;
}
