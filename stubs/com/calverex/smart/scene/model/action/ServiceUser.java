// Stand-in for the scene SDK bean ServiceUser: a user a notification service reaches.
package com.calverex.smart.scene.model.action;

import java.io.Serializable;

public class ServiceUser implements Serializable {
    private String username;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
