// Stand-in for the maker's family SDK room-tag use case: the room tags the app adds to a home,
// kept in memory with the rooms it files under each, in the order it gives them.
package com.calverex.smart.family;

import com.calverex.smart.family.base.IResponse;
import com.calverex.smart.family.bean.RoomBean;
import com.calverex.smart.family.bean.RoomGroupBean;
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class MemoryRoomTagUseCase implements IRoomTagUseCase {
    private final Map<Long, ArrayList<RoomGroupBean>> tagsByHome = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    private ArrayList<RoomGroupBean> tags(long homeId) {
        return tagsByHome.computeIfAbsent(homeId, k -> new ArrayList<>());
    }

    @Override
    public void getAllRoomLists(long homeId, IResponse<ArrayList<RoomGroupBean>> response) {
        response.onSuccess(getAllRoomsListFromLocal(homeId));
    }

    @Override
    public synchronized ArrayList<RoomGroupBean> getAllRoomsListFromLocal(long homeId) {
        return new ArrayList<>(tags(homeId));
    }

    @Override
    public synchronized void addRoomTag(long homeId, String name, IResponse<String> response) {
        if (name == null || name.trim().isEmpty()) {
            response.onError("NAME_EMPTY", "a room tag needs a name");
            return;
        }
        long id = nextId.getAndIncrement();
        ArrayList<RoomGroupBean> list = tags(homeId);
        list.add(new RoomGroupBean(id, name, new ArrayList<>(), list.size()));
        response.onSuccess(String.valueOf(id));
    }

    @Override
    public synchronized void managerAndSortRoomInTagsList(long homeId, List<String> tags,
            Map<String, ? extends List<String>> data, IResponse<String> response) {
        ArrayList<RoomGroupBean> sorted = new ArrayList<>();
        for (String tagId : tags) {
            for (RoomGroupBean tag : tags(homeId)) {
                if (String.valueOf(tag.getRoomGroupId()).equals(tagId)) {
                    ArrayList<RoomBean> rooms = new ArrayList<>();
                    List<String> roomIds = data.get(tagId);
                    if (roomIds != null) {
                        for (String roomId : roomIds) {
                            rooms.add(new RoomBean(tag.getRoomGroupId(), tag.getRoomGroupName(),
                                    Long.parseLong(roomId), null, 0, rooms.size()));
                        }
                    }
                    sorted.add(new RoomGroupBean(tag.getRoomGroupId(), tag.getRoomGroupName(), rooms, sorted.size()));
                }
            }
        }
        tagsByHome.put(homeId, sorted);
        response.onSuccess(String.valueOf(homeId));
    }
}
