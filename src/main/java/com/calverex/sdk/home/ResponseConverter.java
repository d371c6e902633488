/*
 * Converts server response beans for homes, members and rooms into the SDK's bean types. Each
 * single conversion serializes the source with fastjson and parses the text into the target class,
 * which copies the properties whose names match. It then sets by hand the fields whose names
 * differ, such as gid to homeId. The list methods apply the single conversions in order and treat
 * a null list as empty, and convertHome relies on convertRooms for its rooms.
 */
package com.calverex.sdk.home;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.home.bean.HomeResponseBean;
import com.calverex.sdk.home.bean.MemberResponseBean;
import com.calverex.sdk.home.bean.RoomResponseBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResponseConverter  {
    // HomeResponseBean转HomeBean
    public static HomeBean convertHome(HomeResponseBean source) {
        // source must not be null, since its getters are called below; rooms are converted again
        // with convertRooms so each one gets its roomId from id, and a null room list becomes an
        // empty one.
        HomeBean home = JSON.parseObject(JSON.toJSONString(source), HomeBean.class);
        // 手动设置字段
        home.setRooms(convertRooms(source.getRooms()));
        home.setHomeId(source.getGid());
        home.setInviteName(source.getNickName());
        // dealStatus in the response becomes homeStatus, just as nickName becomes inviteName.
        home.setHomeStatus(source.getDealStatus());
        home.setRole(source.getRole());
        home.setManagmentStatus(source.isManagmentStatus());
        home.setCustomRole(source.getCustomRole());
        home.setHomeMode(source.getHomeMode());
        return home;
    }


    // MemberResponseBean转MemberBean
    public static MemberBean convertMember(MemberResponseBean source) {
        // The home id is taken from gid and the member id from id; the response's name becomes
        // nickName and username becomes account.
        MemberBean member = JSON.parseObject(JSON.toJSONString(source), MemberBean.class);
        // 手动设置字段
        member.setHomeId(source.getGid());
        member.setMemberId(source.getId());
        member.setNickName(source.getName());
        member.setAccount(source.getUsername());
        member.setMemberStatus(source.getDealStatus());
        member.setRole(source.getRole());
        member.setCustomRole(source.getCustomRole());
        return member;
    }

    // RoomResponseBean转RoomBean
    public static RoomBean convertRoom(RoomResponseBean source) {
        // Matching names are copied by the JSON round trip, so only id needs mapping by hand, to
        // roomId.
        RoomBean room = JSON.parseObject(JSON.toJSONString(source), RoomBean.class);
        // 手动设置字段
        room.setRoomId(source.getId());
        return room;
    }


    // 批量转换方法
    public static List<HomeBean> convertHomes(List<HomeResponseBean> sourceList) {
        ArrayList<HomeBean> result = new ArrayList<>();
        if (sourceList != null) {
            for (HomeResponseBean source : sourceList) {
                result.add(convertHome(source));
            }
        }
        return result;
    }

    public static List<MemberBean> convertMembers(List<MemberResponseBean> sourceList) {
        ArrayList<MemberBean> result = new ArrayList<>();
        if (sourceList != null) {
            for (MemberResponseBean source : sourceList) {
                result.add(convertMember(source));
            }
        }
        return result;
    }

    public static List<RoomBean> convertRooms(List<RoomResponseBean> sourceList) {
        // A CopyOnWriteArrayList, the same list type that HomeModel2.buildRooms uses for rooms it
        // builds.
        CopyOnWriteArrayList<RoomBean> result = new CopyOnWriteArrayList<>();
        if (sourceList != null) {
            for (RoomResponseBean source : sourceList) {
                result.add(convertRoom(source));
            }
        }
        return result;
    }



}
