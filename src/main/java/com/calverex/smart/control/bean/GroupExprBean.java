package com.calverex.smart.control.bean;

/**
 * A multi-control group as the control screens show it: its rows are GroupDetailBean entries.
 */
public class GroupExprBean {

    /**
     * One switch of a device in a multi-control group.
     */
    public static class GroupDetailBean {
        private String devId;
        private int dpId;
        private String switchName;
        private long id;

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public int getDpId() {
            return dpId;
        }

        public void setDpId(int dpId) {
            this.dpId = dpId;
        }

        public String getSwitchName() {
            return switchName;
        }

        public void setSwitchName(String switchName) {
            this.switchName = switchName;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
