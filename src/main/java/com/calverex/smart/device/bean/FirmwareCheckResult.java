/*
 * Plain holder for the result of a firmware check: a state string, a supportGroup flag, a group
 * value, a list of group devices and a list of upgrades. Setters store the given list references
 * without copying, so later changes to a passed list show through the getters; nothing is
 * validated, and unset fields stay null or false.
 */
package com.calverex.smart.device.bean;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

public class FirmwareCheckResult {

    private String state;
    private boolean supportGroup;
    private String group;
    private List<GroupDeviceListBean> deviceList;
    private List<UpgradeInfoBean> upgradeList;

    public List<GroupDeviceListBean> getDeviceList() {
        return deviceList;
    }

    public String getGroup() {
        return group;
    }

    public String getState() {
        return state;
    }

    public List<UpgradeInfoBean> getUpgradeList() {
        return upgradeList;
    }

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setDeviceList(List<GroupDeviceListBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    public void setUpgradeList(List<UpgradeInfoBean> upgradeList) {
        this.upgradeList = upgradeList;
    }


    /**
     * Lists are printed through their own toString, so each element decides how devices and
     * upgrades appear; null fields print as null.
     */
    @Override
    public String toString() {
        return "FirmwareCheckResult{" +
                "state='" + state + '\'' +
                ", supportGroup=" + supportGroup +
                ", group='" + group + '\'' +
                ", deviceList=" + deviceList +
                ", upgradeList=" + upgradeList +
                '}';
    }
}
