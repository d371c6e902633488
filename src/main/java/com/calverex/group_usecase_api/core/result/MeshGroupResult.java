package com.calverex.group_usecase_api.core.result;

import com.calverex.group_usecase_api.bean.MeshGroupFailBean;

import java.util.ArrayList;

/** The end of a mesh group change: the devices it failed on (none: all made it) and the group's id. */
public class MeshGroupResult implements IGroupResult {
    private final ArrayList<MeshGroupFailBean> meshGroupFailList;
    private final long groupId;

    public MeshGroupResult(ArrayList<MeshGroupFailBean> meshGroupFailList, long groupId) {
        this.meshGroupFailList = meshGroupFailList;
        this.groupId = groupId;
    }

    public ArrayList<MeshGroupFailBean> getMeshGroupFailList() {
        return meshGroupFailList;
    }

    public long getGroupId() {
        return groupId;
    }
}
