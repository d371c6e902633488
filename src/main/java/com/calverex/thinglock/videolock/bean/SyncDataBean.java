/*
 * Mutable public-field holder pairing a dpId with a distributed flag and an ins string.
 */
package com.calverex.thinglock.videolock.bean;

public class SyncDataBean {

    /**
     * 同步的dpid
     */
    public int dpId;
    public boolean distributed;
    public String ins;

    @Override
    public String toString() {
        return "SyncData{" + "dpId=" + dpId + ", distributed=" + distributed + ", ins='" + ins + '\'' + '}';
    }
}
