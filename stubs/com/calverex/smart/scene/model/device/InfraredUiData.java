// Stand-in for the scene SDK: the panel bundle an infrared action is edited in.
package com.calverex.smart.scene.model.device;

import java.io.Serializable;

public class InfraredUiData implements Serializable {
    private String id;
    private String android_online;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAndroid_online() { return android_online; }
    public void setAndroid_online(String androidOnline) { this.android_online = androidOnline; }
}
