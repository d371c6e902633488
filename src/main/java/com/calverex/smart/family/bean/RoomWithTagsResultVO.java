package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A home's rooms as the cloud maps them to tags: the rooms under no tag, and each tag's rooms by the tag's id. */
public class RoomWithTagsResultVO implements Serializable {
    public List<RoomInfoVO> rooms;
    public Map<String, List<RoomInfoVO>> roomGroupMap;
}
