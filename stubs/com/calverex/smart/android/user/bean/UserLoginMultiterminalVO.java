// Stand-in for the maker's user SDK: the terminals an account is signed in on.
package com.calverex.smart.android.user.bean;

import java.util.List;

public class UserLoginMultiterminalVO {
    private List<UserLoginMultiterminalBean> terminalLoginList;

    public List<UserLoginMultiterminalBean> getTerminalLoginList() { return terminalLoginList; }
    public void setTerminalLoginList(List<UserLoginMultiterminalBean> list) { this.terminalLoginList = list; }
}
