// Stand-in for the framework's group UI API: what became of a request to open a group page.
package com.calverex.group_ui_api;

public enum GroupState {
    /** The device or group is unknown. */
    NONE,
    NOT_SUPPORT,
    /** A group page was routed. */
    SUPPORT
}
