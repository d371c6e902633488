package com.calverex.smart.sharedevice.utils;

import com.amazon.identity.auth.device.authorization.a_2;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatServiceUtil {
    private static final String STAT_ADD_NEW_PERSON = "thing_wjht8mw0rfvhjdeyaqu8qik65ovx99rb";
    private static final String STAT_LATEST_CONTACT = "thing_y7twl3faejlzqock769t7m2nfmdgqy3x";

    /**
     * Returns an empty map when the device is not in the local cache. The event is still sent, but
     * without device fields.
     */
    private static Map<String, String> collectStatParams(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        DeviceBean deviceBean = DeviceShareDataHelper.getDeviceBean(str);
        if (deviceBean != null) {
            // devId is added only for a cached device, so the map has either all four keys or
            // none.
            hashMap.put("devId", str);
            hashMap.put("pid", deviceBean.getProductId());
            hashMap.put("category", deviceBean.getCategory());
            hashMap.put("category_code", deviceBean.getCategoryCode());
        }
        return hashMap;
    }

    public static Map<String, String> getShareTypeParam(String str, int i, String str2) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            // The share type is sent as its decimal string; for example, 2 becomes "2".
            hashMap.put("shareType", String.valueOf(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike collectStatParams, this uses the key "device_id", and str may be null.
        hashMap.put("device_id", str);
        hashMap.put("shareNum", str2);
        return hashMap;
    }

    public static Map<String, String> obtainInvitationBehaviorStat(String str, String str2, String str3) {
        Map<String, String> createStringMap = a_2.x("shareType", str2, "device_id", str);
        // "receive" is added to the map returned above along with shareType and device_id.
        createStringMap.put("receive", str3);
        return createStringMap;
    }

    public static void statAddNewPerson(String str) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        // When no StatService is registered, the event is dropped.
        if (statService != null) {
            statService.event(STAT_ADD_NEW_PERSON, collectStatParams(str));
        }
    }

    public static void statLatestContact(String str) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event(STAT_LATEST_CONTACT, collectStatParams(str));
        }
    }
}
