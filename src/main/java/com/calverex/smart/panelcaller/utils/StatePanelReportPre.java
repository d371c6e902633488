/*
 * Reports panel-open analytics through a StatService. eventDevicePanelOpen gathers home, mini app,
 * UI and product fields into a string map and sends them as one event. getInstance returns a
 * lazily created singleton that finds a StatService at construction, but the event method looks
 * the service up again on every call. getCurrentHomeId reads the current home from the family
 * service.
 */
package com.calverex.smart.panelcaller.utils;

import androidx.annotation.Nullable;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;

public class StatePanelReportPre {

    private static final String TAG = "StatePanelReportPre";

    private final StatService statService;  // 数据上报服务

    /**
     * 当前家庭id
     *
     * @return long 当前家庭id
     */
    public static long getCurrentHomeId(){
        AbsFamilyService service = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return service.getCurrentHomeId();
    }

    /**
     * 静态内部类单例的方式
     **/
    public static class Holder {
        /**
         * Created on the first access to Holder; JVM class initialization makes this happen once,
         * even across threads.
         */
        final static StatePanelReportPre INSTANCE = new StatePanelReportPre();
    }

    public static StatePanelReportPre getInstance(){
        return Holder.INSTANCE;
    }

    private StatePanelReportPre() {
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    public void eventPreLaunchEntrance(String entrance) {
    }

    public void eventPanelType(String panelType) {
    }

    public void eventDevicePanelOpen(String homeId, @Nullable String devId, long groupId, @Nullable String miniId, @Nullable String uiid, ProductBean productBean) {
        String event = "thing_ry0cwkh01s68auu7ke73lridtadmaq4a";
        HashMap<String, String> kv = new HashMap<>();
        kv.put("homeId", homeId);
        kv.put("uiid", uiid);
        kv.put("mini_id", miniId);
        // productBean must be non-null because its category and id are read directly.
        kv.put("category_code_2", productBean.getCategory());
        kv.put("category_code_3", productBean.getCategoryCode());
        kv.put("product_id", productBean.getId());
        // devid and group_id exclude each other. A groupId of -1 gives devid the devId and leaves
        // group_id empty. Any other groupId, such as 42, gives devid "" and group_id "42".
        kv.put("devid", groupId != -1 ? "" : devId);
        kv.put("group_id", groupId != -1 ? groupId + "" : "");
        StatService statService = (StatService) MicroServiceManager.getInstance()
                .findServiceByInterface(StatService.class.getName());
        // The event is sent only when the stat service is found; otherwise it is dropped without
        // notice.
        if (statService != null) {

            statService.event(event, kv);
        }
    }



}
