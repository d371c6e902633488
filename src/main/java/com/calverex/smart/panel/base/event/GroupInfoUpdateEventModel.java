package com.calverex.smart.panel.base.event;

/** Posted on the SDK event bus when the data of a group shown in a panel has changed. */
public class GroupInfoUpdateEventModel {
}
