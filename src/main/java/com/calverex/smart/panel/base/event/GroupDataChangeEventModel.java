package com.calverex.smart.panel.base.event;

/**
 * Posted on the SDK's event bus when a group's data (its devices or their settings) changed, so an
 * open group panel reloads it.
 */
public class GroupDataChangeEventModel {
}
