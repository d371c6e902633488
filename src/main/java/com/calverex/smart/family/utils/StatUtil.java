/*
 * Reports family-module analytics events through the StatService found via MicroContext's service
 * manager. The constants are opaque event keys passed unchanged to that service. Each method looks
 * the service up anew and silently does nothing when none is registered. setFamilyStatEvent
 * attaches the home and member ids as an object map, while the setStatEvent overloads send the key
 * alone or with a caller-supplied string map.
 */
package com.calverex.smart.family.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public final class StatUtil {

    /**
     * Private constructor, because the class holds only constants and static methods.
     */
    private StatUtil() {

    }

    /**
     * The values are opaque keys handed unchanged to StatService, so changing one changes which
     * event gets recorded.
     */
    public static final String EVENT_TRANSFER_OWNER_CONFITM = "6f3307b1614db9d2ce7f610b5af60d7d";
    public static final String EVENT_TRANSFER_OWNER = "5b4d42aad6c52fb01da95477eb5eefe1";
    public static final String EVENT_REMOVE_FAMILY = "169621c7b598485c8527d59ae0e6f323";
    // 点击创建家庭
    public static final String EVENT_CREATE_FAMILY_CLICK = "thing_21291jh99cg5opfe7jdo6se0r3l1mq69";
    // 创建家庭成功
    public static final String EVENT_CREATE_FAMILY_SUCCESS = "thing_iwrj2fpc8y1mn49max21u1vzriyy9mgm";
    // 加入家庭点击
    public static final String EVENT_JOIN_FAMILY_CLICK = "thing_hbynwql4piraz4etyrr7h22ksr46p8rl";
    // 加入家庭成功
    public static final String EVENT_FAMILY_JOIN_SUCCESS = "thing_4lh9xqtbggw0wlucuae7drpj4ceynq38";
    // 邀请成员个数
    public static final String EVENT_FAMILY_ADD_MEMBER = "thing_03ibzmg7mbbzrgwiyjelnndggpk0w6p7";
    // 添加的家庭成员成功
    public static final String EVENT_FAMILY_INVITED_MEMBER = "thing_uqjgwnncs7v9e1olcwe819bve583y1yc";

    // 添加家庭房间 点击
    public static final String EVENT_ROOM_ADD_CLICK = "thing_or4a7c10x6ns3pakavtqk2ep6maraakt";
    // 添加房间成功
    public static final String EVENT_ROOM_ADD_SUCCESS = "thing_67ep9g3qd5hwkbtb8kkuy8zvxciasuv6";

    /**
     * Both ids go into the map even when null, since HashMap accepts null values, so every call
     * sends both a homeId and a memberId key.
     */
    public static void setFamilyStatEvent(String eventKey, Long homeId, Long memberId) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            Map<String, Object> stringObjectMap = new HashMap<>();
            stringObjectMap.put("homeId", homeId);
            stringObjectMap.put("memberId", memberId);
            statService.eventObjectMap(eventKey, stringObjectMap);
        }
    }

    /**
     * Sends the event key with no attributes.
     */
    public static void setStatEvent(String eventKey){
        StatService statService = (StatService)
                MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService!=null){
            statService.event(eventKey);
        }
    }
    /**
     * The caller's map is passed straight to the service without being read or changed here.
     */
    public static void setStatEvent(String eventKey, Map<String , String> map) {
        StatService statService = (StatService)
                MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService!=null){
            statService.event(eventKey, map);
        }

    }
}
