// Stand-in for the scene SDK bean VoiceServiceInfo: the state of the voice-call notification service.
package com.calverex.smart.scene.model.action;

import java.io.Serializable;
import java.util.List;

public class VoiceServiceInfo implements Serializable {
    private List<ServiceUser> userList;

    public List<ServiceUser> getUserList() { return userList; }
    public void setUserList(List<ServiceUser> userList) { this.userList = userList; }
}
