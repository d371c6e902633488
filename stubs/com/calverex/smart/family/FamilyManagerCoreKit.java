// Stand-in for the maker's family SDK entry: keeps the room change listeners and tells them of
// the changes handed to it; its use cases are the family manager hub's (FamilyManagerHub).
package com.calverex.smart.family;

import com.calverex.smart.family.callback.RoomTagChangeListener;
import com.calverex.smart.family.usecase.FamilyManagerHub;
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;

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

    public static IRoomTagUseCase getRoomTagUseCase() {
        return FamilyManagerHub.Companion.getInstance().getRoomTagUseCase();
    }

    /** A room use case of its own for each screen, released by its onDestroy. */
    public static com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase getRoomUseCase() {
        return FamilyManagerHub.Companion.getInstance().getRoomUseCase();
    }

    /** A family use case of its own for each screen, released by its onDestroy. */
    public static com.calverex.smart.family.usecase.interf.IFamilyUseCase getFamilyUseCase() {
        return FamilyManagerHub.Companion.getInstance().getFamilyUseCase();
    }

    /** A member use case of its own for each screen, released by its onDestroy. */
    public static com.calverex.smart.family.usecase.interf.IMemberUseCase getMemberUseCase() {
        return FamilyManagerHub.Companion.getInstance().getMemberUseCase();
    }
}
