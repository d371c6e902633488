// Stand-in for the maker's SDK: a Zigbee group the cloud created (its id and gateway-local id). Called members only.
package com.calverex.smart.sdk.bean;

public class CloudZigbeeGroupCreateBean {
    private long groupId;
    private String localId;

    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
    public String getLocalId() { return localId; }
    public void setLocalId(String localId) { this.localId = localId; }
}
