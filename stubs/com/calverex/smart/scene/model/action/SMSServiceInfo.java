// Stand-in for the scene SDK bean SMSServiceInfo: the state of the SMS notification service.
package com.calverex.smart.scene.model.action;

import java.io.Serializable;
import java.util.List;

public class SMSServiceInfo implements Serializable {
    private List<ServiceUser> userList;

    public List<ServiceUser> getUserList() { return userList; }
    public void setUserList(List<ServiceUser> userList) { this.userList = userList; }
}
