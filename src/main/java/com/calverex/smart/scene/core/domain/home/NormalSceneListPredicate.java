/*
 * Turns a List and a mode into a one-argument function that checks a String against the list
 * through a NormalSceneSelectionsFilter helper.
 */
package com.calverex.smart.scene.core.domain.home;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NormalSceneListPredicate implements Function1 {
    public final int mode;
    public final List list;

    public NormalSceneListPredicate(List list, int mode) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final Object invoke(Object value) {
        boolean result;
        // Mode 0 selects the room-id check, and any other value, such as 1, selects the category
        // check.
        switch (this.mode) {
            case 0:
                // A non-String argument fails on this cast with ClassCastException.
                result = NormalSceneSelectionsFilter.isRoomIdInList((String) value, this.list);
                break;
            default:
                result = NormalSceneSelectionsFilter.isCategoryInList((String) value, this.list);
                break;
        }

        return result;
    }
}
