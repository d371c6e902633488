// Stand-in for the maker's family SDK entry: keeps the room change listeners and tells them of
// the changes handed to it.
package com.calverex.smart.family;

import com.calverex.smart.family.base.IResponse;
import com.calverex.smart.family.bean.RoomGroupBean;
import com.calverex.smart.family.callback.RoomTagChangeListener;
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

    /** Keeps in memory the room tags the app adds, per home; a home starts with none. */
    private static final IRoomTagUseCase ROOM_TAGS =
            new IRoomTagUseCase() {
        private final Map<Long, ArrayList<RoomGroupBean>> tags = new HashMap<>();
        private long nextId = 1;

        private ArrayList<RoomGroupBean> of(long homeId) {
            return tags.computeIfAbsent(homeId, id -> new ArrayList<>());
        }

        @Override
        public synchronized void getAllRoomLists(long homeId,
                IResponse<ArrayList<RoomGroupBean>> response) {
            response.onSuccess(new ArrayList<>(of(homeId)));
        }

        @Override
        public synchronized ArrayList<RoomGroupBean> getAllRoomsListFromLocal(long homeId) {
            return new ArrayList<>(of(homeId));
        }

        @Override
        public synchronized void addRoomTag(long homeId, String name,
                IResponse<String> response) {
            ArrayList<RoomGroupBean> list = of(homeId);
            long id = nextId++;
            list.add(new RoomGroupBean(id, name, new ArrayList<>(), list.size()));
            response.onSuccess(String.valueOf(id));
        }

        @Override
        public synchronized void managerAndSortRoomInTagsList(long homeId, List<String> order,
                Map<String, ? extends List<String>> data, IResponse<String> response) {
            ArrayList<RoomGroupBean> list = of(homeId);
            for (RoomGroupBean tag : list) {
                tag.setIndex(order.indexOf(String.valueOf(tag.getRoomGroupId())));
            }
            list.sort((a, b) -> Integer.compare(a.getIndex(), b.getIndex()));
            response.onSuccess(String.valueOf(homeId));
        }
    };

    public static IRoomTagUseCase getRoomTagUseCase() {
        return ROOM_TAGS;
    }

    /** A room use case of its own for each screen, released by its onDestroy. */
    public static com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase getRoomUseCase() {
        return new FamilyRoomUseCaseImpl();
    }

    /** A family use case of its own for each screen, released by its onDestroy. */
    public static com.calverex.smart.family.usecase.interf.IFamilyUseCase getFamilyUseCase() {
        return new FamilyUseCaseImpl();
    }

    /** A member use case of its own for each screen, released by its onDestroy. */
    public static com.calverex.smart.family.usecase.interf.IMemberUseCase getMemberUseCase() {
        return new MemberUseCaseImpl();
    }
}
