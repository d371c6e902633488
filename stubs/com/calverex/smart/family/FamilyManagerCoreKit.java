// Stand-in for the maker's family SDK entry: keeps the room change listeners and tells them of
// the changes handed to it.
package com.calverex.smart.family;

import com.calverex.smart.family.bean.RoomGroupBean;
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

    /** Keeps in memory the room tags the app adds, per home; a home starts with none. */
    private static final com.calverex.smart.family.usecase.interf.IRoomTagUseCase ROOM_TAGS =
            new com.calverex.smart.family.usecase.interf.IRoomTagUseCase() {
        private final java.util.Map<Long, java.util.ArrayList<RoomGroupBean>> tags = new java.util.HashMap<>();
        private long nextId = 1;

        private java.util.ArrayList<RoomGroupBean> of(long homeId) {
            return tags.computeIfAbsent(homeId, id -> new java.util.ArrayList<>());
        }

        @Override
        public synchronized void getAllRoomLists(long homeId,
                com.calverex.smart.family.base.IResponse<java.util.ArrayList<RoomGroupBean>> response) {
            response.onSuccess(new java.util.ArrayList<>(of(homeId)));
        }

        @Override
        public synchronized java.util.ArrayList<RoomGroupBean> getAllRoomsListFromLocal(long homeId) {
            return new java.util.ArrayList<>(of(homeId));
        }

        @Override
        public synchronized void addRoomTag(long homeId, String name,
                com.calverex.smart.family.base.IResponse<String> response) {
            java.util.ArrayList<RoomGroupBean> list = of(homeId);
            long id = nextId++;
            list.add(new RoomGroupBean(id, name, new java.util.ArrayList<>(), list.size()));
            response.onSuccess(String.valueOf(id));
        }

        @Override
        public synchronized void managerAndSortRoomInTagsList(long homeId, List<String> order,
                java.util.Map<String, ? extends List<String>> data, com.calverex.smart.family.base.IResponse<String> response) {
            java.util.ArrayList<RoomGroupBean> list = of(homeId);
            for (RoomGroupBean tag : list) {
                tag.setIndex(order.indexOf(String.valueOf(tag.getRoomGroupId())));
            }
            list.sort((a, b) -> Integer.compare(a.getIndex(), b.getIndex()));
            response.onSuccess(String.valueOf(homeId));
        }
    };

    public static com.calverex.smart.family.usecase.interf.IRoomTagUseCase getRoomTagUseCase() {
        return ROOM_TAGS;
    }
}
