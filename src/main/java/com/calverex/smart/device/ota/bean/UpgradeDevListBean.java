/*
 * Models a device list response: a status flag and a list of devices. Each device has device and
 * gateway identifiers, display fields, a product id and its own list of UpgradeInfoBean entries.
 * Fields are public and also reachable through plain getters and setters that do no copying or
 * validation, so lists passed in or out are shared with the caller. @Keep asks Android shrinking
 * tools to leave these classes in place.
 */
package com.calverex.smart.device.ota.bean;

import androidx.annotation.Keep;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

@Keep
public class UpgradeDevListBean {
    /**
     * Null until set; getList returns it as is, so callers must check for null before iterating.
     */
    public List<UpgradeDeviceBean> list;
    /**
     * Defaults to false when never set and is read through isStatus, the boolean getter form.
     */
    public boolean status;

    @Keep
    public static class UpgradeDeviceBean {
        public String devId;
        public String gwId;
        public String icon;
        public String name;
        public String gwName;
        public String productId;
        public List<UpgradeInfoBean> upgradeList;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("UpgradeDeviceBean{");
            sb.append("devId='").append(this.devId).append('\'');
            sb.append(", icon='").append(this.icon).append('\'');
            sb.append(", name='").append(this.name).append('\'');
            sb.append(", gwId='").append(this.gwId).append('\'');
            sb.append(", gwName='").append(this.gwName).append('\'');
            sb.append(", productId='").append(this.productId).append('\'');
            sb.append(", upgradeList=").append(this.upgradeList);
            sb.append('}');
            return sb.toString();
        }

        public String getDevId() {
            return this.devId;
        }

        public String getGwId() {
            return this.gwId;
        }

        public String getGwName() {
            return this.gwName;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getName() {
            return this.name;
        }

        public String getProductId() {
            return this.productId;
        }

        public List<UpgradeInfoBean> getUpgradeList() {
            return this.upgradeList;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setGwId(String gwId) {
            this.gwId = gwId;
        }

        public void setGwName(String str) {
            this.gwName = str;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setUpgradeList(List<UpgradeInfoBean> upgradeList) {
            this.upgradeList = upgradeList;
        }
    }

    public List<UpgradeDeviceBean> getList() {
        return this.list;
    }

    public boolean isStatus() {
        return this.status;
    }

    public void setList(List<UpgradeDeviceBean> list) {
        this.list = list;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

}
