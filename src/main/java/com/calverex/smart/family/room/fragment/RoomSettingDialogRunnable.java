/*
 * Wraps a call to one of five static keyboard helpers in a Runnable. The Context and EditText are
 * captured at construction and passed unchanged to the helper when run executes.
 */
package com.calverex.smart.family.room.fragment;

import android.content.Context;
import android.widget.EditText;

import com.calverex.smart.family.roomwithtag.fragement.RoomTagManagementFragment;
import com.calverex.smart.family.roomwithtag.fragement.RoomsListManagementFragment;
import com.calverex.smart.group.view.CreateGroupDialogKt;

// Shows the keyboard for the given input through the screen selected by action
public final class RoomSettingDialogRunnable implements Runnable {

    public final int action;

    /**
     * Held until run executes, so the Runnable keeps this Context reachable while it waits.
     */
    public final Context context;

    public final EditText editText;

    public RoomSettingDialogRunnable(Context context, EditText editText, int action) {
        this.action = action;
        this.context = context;
        this.editText = editText;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0 to 3 pick the helpers of RoomSettingFragment, RoomSettingRoomTagUpdateFragment,
        // RoomTagManagementFragment and RoomsListManagementFragment, in that order. Any other
        // value goes to CreateGroupDialogKt.showKeyboard.
        switch (this.action) {
            case 0:
                RoomSettingFragment.showSoftKeyboard(this.context, this.editText);
                break;
            case 1:
                RoomSettingRoomTagUpdateFragment.showSoftKeyboard(this.context, this.editText);
                break;
            case 2:
                RoomTagManagementFragment.showKeyboard(this.context, this.editText);
                break;
            case 3:
                RoomsListManagementFragment.showSoftKeyboard(this.context, this.editText);
                break;
            default:
                CreateGroupDialogKt.showKeyboard(this.context, this.editText);
                break;
        }
    }
}
