// Stand-in for the scene SDK bean ServiceInfo: the state of a notification service.
package com.calverex.smart.scene.model.action;

import java.io.Serializable;

public class ServiceInfo implements Serializable {
    private String nameKey;
    private String url;

    /** Which notice the service sends (as PushType names it). */
    public String getNameKey() { return nameKey; }
    public void setNameKey(String nameKey) { this.nameKey = nameKey; }
    /** The service action that sends the notice. */
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
