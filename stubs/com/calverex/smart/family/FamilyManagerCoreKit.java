// Stand-in for the maker's family SDK entry: keeps the room change listeners and tells them of
// the changes handed to it.
package com.calverex.smart.family;

import com.calverex.smart.family.callback.RoomTagChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FamilyManagerCoreKit {
    private static final List<RoomTagChangeListener> LISTENERS = new CopyOnWriteArrayList<>();

    private FamilyManagerCoreKit() {
    }

    public static void registerRoomTagChangeListener(RoomTagChangeListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unRegisterRoomTagChangeListener(RoomTagChangeListener listener) {
        LISTENERS.remove(listener);
    }

    public static List<RoomTagChangeListener> getRoomTagChangeListeners() {
        return LISTENERS;
    }

    /** One store of room tags, shared by every caller. */
    private static final com.calverex.smart.family.usecase.interf.IRoomTagUseCase ROOM_TAGS =
            new MemoryRoomTagUseCase();

    public static com.calverex.smart.family.usecase.interf.IRoomTagUseCase getRoomTagUseCase() {
        return ROOM_TAGS;
    }
}
