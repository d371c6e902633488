// Stand-in for the scene SDK bean RelationGroup: the group an action addresses with its devices.
package com.calverex.smart.scene.model.action;

import java.io.Serializable;
import java.util.List;

public class RelationGroup implements Serializable {
    private String groupId;
    private List<String> devIds;

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public List<String> getDevIds() { return devIds; }
    public void setDevIds(List<String> devIds) { this.devIds = devIds; }

    private List<java.util.Map<String, Object>> groups;

    /** The addressed entities, one map each (its "entityId" and the like). */
    public List<java.util.Map<String, Object>> getGroups() { return groups; }
    public void setGroups(List<java.util.Map<String, Object>> groups) { this.groups = groups; }
}
