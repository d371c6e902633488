// Stand-in for the family SDK's room-tag use case: keeps in memory the room tags the app adds,
// per home (a home starts with none), over the home SDK's rooms. Every instance shares them.
package com.calverex.smart.family;

import com.calverex.smart.family.base.IResponse;
import com.calverex.smart.family.bean.RoomBean;
import com.calverex.smart.family.bean.RoomGroupBean;
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RoomTagUseCaseImpl implements IRoomTagUseCase {
    private static final Map<Long, ArrayList<RoomGroupBean>> tags = new HashMap<>();
    private static long nextId = 1;

    private ArrayList<RoomGroupBean> of(long homeId) {
        return tags.computeIfAbsent(homeId, id -> new ArrayList<>());
    }

    @Override
    public void getAllRoomLists(long homeId,
            IResponse<ArrayList<RoomGroupBean>> response) {
        response.onSuccess(withRooms(homeId));
    }

    /** The tags with the home's rooms each holds, then (id 0) the rooms under no tag. */
    private ArrayList<RoomGroupBean> withRooms(long homeId) {
        com.calverex.smart.home.sdk.bean.HomeBean home =
                com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(homeId).getHomeBean();
        List<com.calverex.smart.home.sdk.bean.RoomBean> homeRooms =
                home == null || home.getRooms() == null ? new ArrayList<>() : home.getRooms();
        ArrayList<RoomGroupBean> result = new ArrayList<>();
        ArrayList<RoomBean> untagged = new ArrayList<>();
        for (com.calverex.smart.home.sdk.bean.RoomBean r : homeRooms) {
            untagged.add(new RoomBean(0, null, r.getRoomId(), r.getName(), 0, untagged.size()));
        }
        for (RoomGroupBean tag : of(homeId)) {
            ArrayList<RoomBean> rooms = new ArrayList<>();
            for (RoomBean held : tag.getRooms()) {
                for (RoomBean room : untagged) {
                    if (room.getRoomId() == held.getRoomId()) {
                        room.setTagId(tag.getRoomGroupId());
                        rooms.add(room);
                    }
                }
            }
            untagged.removeAll(rooms);
            result.add(new RoomGroupBean(tag.getRoomGroupId(), tag.getRoomGroupName(), rooms, tag.getIndex()));
        }
        if (!untagged.isEmpty()) {
            result.add(new RoomGroupBean(0, "", untagged, result.size()));
        }
        return result;
    }

    @Override
    public ArrayList<RoomGroupBean> getAllRoomsListFromLocal(long homeId) {
        return withRooms(homeId);
    }

    @Override
    public void addRoomTag(long homeId, String name,
            IResponse<String> response) {
        ArrayList<RoomGroupBean> list = of(homeId);
        long id = nextId++;
        list.add(new RoomGroupBean(id, name, new ArrayList<>(), list.size()));
        response.onSuccess(String.valueOf(id));
    }

    @Override
    public void removeRoomTag(long homeId, long roomTagId, IResponse<String> response) {
        if (of(homeId).removeIf(tag -> tag.getRoomGroupId() == roomTagId)) {
            response.onSuccess(String.valueOf(roomTagId));
        } else {
            response.onError("ROOM_TAG_NOT_FOUND", "no room tag " + roomTagId);
        }
    }

    @Override
    public void updateRoomTagName(long homeId, long roomTagId, String name,
            IResponse<String> response) {
        for (RoomGroupBean tag : of(homeId)) {
            if (tag.getRoomGroupId() == roomTagId) {
                tag.setRoomGroupName(name);
                response.onSuccess(String.valueOf(roomTagId));
                return;
            }
        }
        response.onError("ROOM_TAG_NOT_FOUND", "no room tag " + roomTagId);
    }

    @Override
    public void managerAndSortRoomInTagsList(long homeId, List<String> order,
            Map<String, ? extends List<String>> data, IResponse<String> response) {
        ArrayList<RoomGroupBean> list = of(homeId);
        for (RoomGroupBean tag : list) {
            tag.setIndex(order.indexOf(String.valueOf(tag.getRoomGroupId())));
        }
        list.sort((a, b) -> Integer.compare(a.getIndex(), b.getIndex()));
        // Each tag keeps the rooms listed under its id; the home's rooms take the order of the
        // tags' lists, then of the untagged list ("0").
        List<Long> roomOrder = new ArrayList<>();
        for (RoomGroupBean tag : list) {
            List<String> ids = data.get(String.valueOf(tag.getRoomGroupId()));
            if (ids == null) continue;
            ArrayList<RoomBean> rooms = new ArrayList<>();
            for (String id : ids) {
                rooms.add(new RoomBean(tag.getRoomGroupId(), tag.getRoomGroupName(), Long.parseLong(id), null, 0, rooms.size()));
                roomOrder.add(Long.parseLong(id));
            }
            tag.setRooms(rooms);
        }
        List<String> untagged = data.get("0");
        if (untagged != null) {
            for (String id : untagged) roomOrder.add(Long.parseLong(id));
        }
        com.calverex.smart.home.sdk.ThingHomeSdk.newHomeInstance(homeId).sortRoom(roomOrder,
                new com.calverex.smart.sdk.api.IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        response.onError(code, error);
                    }

                    @Override
                    public void onSuccess() {
                        response.onSuccess(String.valueOf(homeId));
                    }
                });
    }
}
