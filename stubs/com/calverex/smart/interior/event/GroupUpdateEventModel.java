// Stand-in for the maker's SDK: the event that a home's group changed. Called members only.
package com.calverex.smart.interior.event;

import java.util.ArrayList;

public class GroupUpdateEventModel {
    private final long homeId;
    private final long groupId;
    private final int type;
    private ArrayList<String> devIds;

    public GroupUpdateEventModel(long homeId, long groupId, int type) {
        this.homeId = homeId;
        this.groupId = groupId;
        this.type = type;
    }

    public long getHomeId() { return homeId; }
    public long getGroupId() { return groupId; }
    public int getType() { return type; }
    public ArrayList<String> getDevIds() { return devIds; }
    public void setDevIds(ArrayList<String> devIds) { this.devIds = devIds; }
}
