// Stand-in for the maker's framework event sender: posts the app-wide events on the SDK's event bus.
package com.calverex.stencil.event;

import com.calverex.smart.sdk.ThingSdk;

public final class EventSender {
    private EventSender() {
    }

    /** A group's name was edited. */
    public static final class GroupNameEditEvent {
    }

    /** Asks the open panel pages under the current one to close. */
    public static void closeBeforeActivity() {
        ThingSdk.getEventBus().post(new com.calverex.stencil.event.type.PageCloseEventModel());
    }

    public static void groupNameEdit() {
        ThingSdk.getEventBus().post(new GroupNameEditEvent());
    }

    /** The user's name or picture changed. */
    public static void personalInfoChanged() {
        ThingSdk.getEventBus().post(new com.calverex.stencil.event.type.PersonalInfoEventModel());
    }

    /** Asks to open the page of a group (one just created). */
    public static final class GroupJumpEvent {
        public final long groupId;

        public GroupJumpEvent(long groupId) {
            this.groupId = groupId;
        }
    }

    public static void sendJumpToGroupPage(long groupId) {
        ThingSdk.getEventBus().post(new GroupJumpEvent(groupId));
    }
}
