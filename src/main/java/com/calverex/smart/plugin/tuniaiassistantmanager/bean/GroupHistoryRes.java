package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

import java.util.List;

/** The conversations found, each its rows in order. */
public class GroupHistoryRes {
    public int size;
    public List<GroupHistoryResItem[]> list;
}
