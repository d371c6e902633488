/*
 * Set-based counterpart of the list predicate, where a mode chooses which
 * NormalSceneSelectionsFilter check the String argument is run against the held Set.
 */
package com.calverex.smart.scene.core.domain.home;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class NormalSceneSetPredicate implements Function1 {
    public final int mode;
    public final Set set;

    public NormalSceneSetPredicate(Set set, int mode) {
        this.mode = mode;
        this.set = set;
    }

    @Override
    public final Object invoke(Object value) {
        boolean result;
        // Mode 0 runs the room-id check and any other mode runs the category check; these helpers
        // take the set before the value.
        switch (this.mode) {
            case 0:
                result = NormalSceneSelectionsFilter.isRoomIdInSet(this.set, (String) value);
                break;
            default:
                result = NormalSceneSelectionsFilter.isCategoryInSet(this.set, (String) value);
                break;
        }

        return result;
    }
}
