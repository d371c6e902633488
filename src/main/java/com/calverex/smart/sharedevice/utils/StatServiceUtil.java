/*
 * Builds parameter maps for share analytics and sends two named events through StatService. The
 * two event methods collect device fields from the device cache through DeviceShareDataHelper. The
 * public map builders return their maps to callers instead of sending them. Event keys differ
 * between paths: the collected maps use "devId", while the share-type and invitation maps use
 * "device_id".
 */
package com.calverex.smart.sharedevice.utils;

import com.amazon.identity.auth.device.authorization.a_2;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatServiceUtil {
    /**
     * Event identifiers passed as-is to StatService.event.
     */
    private static final String STAT_ADD_NEW_PERSON = "thing_wjht8mw0rfvhjdeyaqu8qik65ovx99rb";
    private static final String STAT_LATEST_CONTACT = "thing_y7twl3faejlzqock769t7m2nfmdgqy3x";

    /**
     * Returns an empty map when the device is not in the cache or the device plugin is missing, so
     * events still fire, only without device fields.
     */
    private static Map<String, String> collectStatParams(String devId) {
        HashMap<String, String> hashMap = new HashMap<>();
        DeviceBean deviceBean = DeviceShareDataHelper.getDeviceBean(devId);
        if (deviceBean != null) {
            hashMap.put("devId", devId);
            // Product id, category and category code come from the cached DeviceBean and are
            // stored as returned, possibly null.
            hashMap.put("pid", deviceBean.getProductId());
            hashMap.put("category", deviceBean.getCategory());
            hashMap.put("category_code", deviceBean.getCategoryCode());
        }
        return hashMap;
    }

    public static Map<String, String> getShareTypeParam(String devId, int shareType, String shareNum) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            hashMap.put("shareType", String.valueOf(shareType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike collectStatParams, this uses the key "device_id", and devId may be null.
        hashMap.put("device_id", devId);
        // shareNum is stored as given, so a repeated key overwrites nothing here: each call builds
        // a new map.
        hashMap.put("shareNum", shareNum);
        return hashMap;
    }

    public static Map<String, String> obtainInvitationBehaviorStat(String devId, String shareType, String receive) {
        Map<String, String> behaviorStat = a_2.createStringMap("shareType", shareType, "device_id", devId);
        // "receive" is added to the map built on the line above, which is then returned to the
        // caller.
        behaviorStat.put("receive", receive);
        return behaviorStat;
    }

    public static void statAddNewPerson(String devId) {
        // The service is looked up for each event; when it is absent the event is dropped without
        // any error.
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(STAT_ADD_NEW_PERSON, collectStatParams(devId));
        }
    }

    public static void statLatestContact(String devId) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            // Same path as statAddNewPerson with a different event identifier; both send the same
            // parameter set.
            statService.event(STAT_LATEST_CONTACT, collectStatParams(devId));
        }
    }
}
