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

    /** How many custom roles the home may have. */
    private int roleLimit;
    /** How the home's member permissions are switched: 2 freely, 3 with the owner's password; others not at all. */
    private int permissionType;
    /** Whether the home's member permissions are on. */
    private boolean permissionOpen;

    public int getRoleLimit() {
        return roleLimit;
    }

    public void setRoleLimit(int roleLimit) {
        this.roleLimit = roleLimit;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public boolean isPermissionOpen() {
        return permissionOpen;
    }

    public void setPermissionOpen(boolean permissionOpen) {
        this.permissionOpen = permissionOpen;
    }
}
