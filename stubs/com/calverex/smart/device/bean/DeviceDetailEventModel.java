// Stand-in for the maker's device module event: a change on the device detail screen (an id, its data).
package com.calverex.smart.device.bean;

import java.util.Map;

public class DeviceDetailEventModel {
    private String id;
    private Map<String, Object> data;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public Map<String, Object> getData() { return data; }
    public void setData(Map<String, Object> data) { this.data = data; }
}
