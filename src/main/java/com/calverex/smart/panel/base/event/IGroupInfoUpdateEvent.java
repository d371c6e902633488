package com.calverex.smart.panel.base.event;

/** A page that the SDK event bus tells when a group's data has changed. */
public interface IGroupInfoUpdateEvent {
    void onEvent(GroupInfoUpdateEventModel eventModel);
}
