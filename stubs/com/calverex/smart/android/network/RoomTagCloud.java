// Stand-in for the cloud's room tags, answering the room tag requests of the family room business
// (FamilyRoomBusiness) for Business: keeps in memory the tags the app adds to a home, their order
// and the rooms listed under each, over the rooms the home SDK stand-in holds for the home. It also
// keeps the user's settings of a room the room settings save (RoomSettingBusiness: its video switch
// and cameras), each by its config code, and answers the room panels the room settings read
// (SpaceBusiness): for each asked room, its kept settings as the panel's user room config, or no
// config when it keeps none; no panel layout or rules. A room the home doesn't hold is refused.
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RoomTagCloud {
    /** A request the cloud refuses, with its error code. */
    static final class Refused extends Exception {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Tag {
        long id;
        long gid;
        String name;
        int displayOrder;
        List<Long> rooms = new ArrayList<>();
    }

    private static final List<String> APIS = Arrays.asList("thing.m.roomtag.list", "thing.m.roomtag.add",
            "thing.m.roomtag.remove", "thing.m.roomtag.name.update", "thing.m.room.tag.manage",
            "m.life.group.room.map.get", "m.life.app.user.room.config.save", "m.life.space.panel.list");
    private static final List<Tag> TAGS = new ArrayList<>();
    /** Each room's settings by id: config code to value. */
    private static final Map<Long, Map<String, String>> ROOM_CONFIGS = new HashMap<>();
    private static long nextId = 1;

    private RoomTagCloud() {
    }

    static boolean serves(String api) {
        return APIS.contains(api);
    }

    /** The answer to one request, as JSON text. */
    static synchronized String answer(String api, JSONObject post) throws Refused {
        long gid = post.getLongValue("gid");
        switch (api) {
            case "thing.m.roomtag.list": {
                JSONArray list = new JSONArray();
                for (Tag tag : tagsOf(gid)) {
                    JSONObject vo = new JSONObject();
                    vo.put("id", tag.id);
                    vo.put("name", tag.name);
                    vo.put("displayOrder", tag.displayOrder);
                    list.add(vo);
                }
                return list.toJSONString();
            }
            case "thing.m.roomtag.add": {
                Tag tag = new Tag();
                tag.id = nextId++;
                tag.gid = gid;
                tag.name = post.getString("name");
                tag.displayOrder = tagsOf(gid).size();
                TAGS.add(tag);
                return String.valueOf(tag.id);
            }
            case "thing.m.roomtag.remove":
                TAGS.remove(tag(post.getLongValue("roomTagId")));
                return "true";
            case "thing.m.roomtag.name.update":
                tag(post.getLongValue("roomTagId")).name = post.getString("name");
                return "true";
            case "thing.m.room.tag.manage":
                return manage(gid, (List<?>) post.get("roomTagIds"), post.getJSONObject("roomGroupIds"));
            case "m.life.app.user.room.config.save":
                return saveRoomConfig(post.getLongValue("spaceId"), post.getLongValue("configObjectId"), post.getJSONArray("configData"));
            case "m.life.space.panel.list":
                return roomPanels(post.getLongValue("spaceId"), (List<?>) post.get("roomIdList"));
            default:
                return roomMap(gid);
        }
    }

    /** The home's tags by display order. */
    private static List<Tag> tagsOf(long gid) {
        List<Tag> tags = new ArrayList<>();
        for (Tag tag : TAGS) {
            if (tag.gid == gid) tags.add(tag);
        }
        tags.sort(Comparator.comparingInt(tag -> tag.displayOrder));
        return tags;
    }

    private static Tag tag(long id) throws Refused {
        for (Tag tag : TAGS) {
            if (tag.id == id) return tag;
        }
        throw new Refused("ROOM_TAG_NOT_EXIST", "no room tag " + id);
    }

    /**
     * Orders the tags as [order] lists their ids, gives each tag named in [rooms] those rooms, and
     * orders the home's rooms as the tags' lists, then the untagged list ("0"), give them.
     */
    private static String manage(long gid, List<?> order, JSONObject rooms) {
        List<String> ids = new ArrayList<>();
        for (Object id : order) ids.add(String.valueOf(id));
        List<Tag> tags = tagsOf(gid);
        for (Tag tag : tags) {
            int i = ids.indexOf(String.valueOf(tag.id));
            tag.displayOrder = i < 0 ? ids.size() + tag.displayOrder : i;
        }
        List<Long> roomOrder = new ArrayList<>();
        for (Tag tag : tagsOf(gid)) {
            JSONArray listed = rooms.getJSONArray(String.valueOf(tag.id));
            if (listed == null) continue;
            tag.rooms = listed.toJavaList(Long.class);
            roomOrder.addAll(tag.rooms);
        }
        JSONArray untagged = rooms.getJSONArray("0");
        if (untagged != null) roomOrder.addAll(untagged.toJavaList(Long.class));
        ThingHomeSdk.newHomeInstance(gid).sortRoom(roomOrder, new com.calverex.smart.sdk.api.IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        return "true";
    }

    /** Refuses a room that the home doesn't hold. */
    private static void checkHeld(long homeId, long roomId) throws Refused {
        HomeBean home = ThingHomeSdk.newHomeInstance(homeId).getHomeBean();
        boolean held = false;
        if (home != null && home.getRooms() != null) {
            for (RoomBean room : home.getRooms()) {
                held |= room.getRoomId() == roomId;
            }
        }
        if (!held) {
            throw new Refused("ROOM_NOT_EXIST", "no room " + roomId);
        }
    }

    /** Keeps the room's settings as [configData]'s codes and values give them. */
    private static String saveRoomConfig(long homeId, long roomId, JSONArray configData) throws Refused {
        checkHeld(homeId, roomId);
        Map<String, String> config = ROOM_CONFIGS.computeIfAbsent(roomId, id -> new HashMap<>());
        for (int i = 0; i < configData.size(); i++) {
            JSONObject item = configData.getJSONObject(i);
            config.put(item.getString("configCode"), item.getString("configValue"));
        }
        return "true";
    }

    /**
     * Each asked room's panel, in the asked order: the settings the room keeps as its user room
     * config, none when it keeps none.
     */
    private static String roomPanels(long homeId, List<?> roomIds) throws Refused {
        JSONArray panels = new JSONArray();
        for (Object id : roomIds) {
            long roomId = Long.parseLong(String.valueOf(id));
            checkHeld(homeId, roomId);
            JSONObject panel = new JSONObject();
            Map<String, String> config = ROOM_CONFIGS.get(roomId);
            if (config != null) {
                JSONObject roomConfig = new JSONObject();
                roomConfig.putAll(config);
                JSONObject userRoomConfig = new JSONObject();
                userRoomConfig.put("roomConfig", roomConfig);
                panel.put("appUserRoomConfig", userRoomConfig);
            }
            panels.add(panel);
        }
        return panels.toJSONString();
    }

    /** The home's rooms under no tag, and each tag's rooms (those the home still holds) by its id. */
    private static String roomMap(long gid) {
        HomeBean home = ThingHomeSdk.newHomeInstance(gid).getHomeBean();
        List<RoomBean> homeRooms = home == null || home.getRooms() == null ? new ArrayList<>() : home.getRooms();
        JSONObject groups = new JSONObject();
        Set<Long> tagged = new HashSet<>();
        for (Tag tag : tagsOf(gid)) {
            JSONArray list = new JSONArray();
            for (Long id : tag.rooms) {
                for (RoomBean room : homeRooms) {
                    if (room.getRoomId() == id) {
                        list.add(room(room));
                        tagged.add(id);
                    }
                }
            }
            groups.put(String.valueOf(tag.id), list);
        }
        JSONArray untagged = new JSONArray();
        for (RoomBean room : homeRooms) {
            if (!tagged.contains(room.getRoomId())) untagged.add(room(room));
        }
        JSONObject result = new JSONObject();
        result.put("rooms", untagged);
        result.put("roomGroupMap", groups);
        return result.toJSONString();
    }

    private static JSONObject room(RoomBean room) {
        JSONObject vo = new JSONObject();
        vo.put("id", room.getRoomId());
        vo.put("name", room.getName());
        vo.put("displayOrder", room.getDisplayOrder());
        return vo;
    }
}
