package com.calverex.smart.family.bean;

import com.calverex.smart.home.sdk.bean.CustomRoleBean;

import java.util.List;

/** The cloud's answer to a custom-role request of FamilyCustomRoleBusiness, parsed by the network layer. */
public class HomeRoleInfoBean {
    /** The home's custom roles. */
    private List<CustomRoleBean> roleList;

    public List<CustomRoleBean> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<CustomRoleBean> roleList) {
        this.roleList = roleList;
    }
}
