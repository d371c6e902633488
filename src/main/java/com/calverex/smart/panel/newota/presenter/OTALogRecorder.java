/*
 * Sends upgrade analytics events through StatService, tagged with the device id, product id,
 * upgrade type and the seconds elapsed since a start time the caller sets. The start time is the
 * only per-upgrade state. setOtaStartTime must come before the int-based handleLog, which records
 * nothing while the start time is 0 and resets it to 0 after each record, so one start time yields
 * at most one event. The other handleLog overload sends an event name and map built by the caller,
 * without touching the start time.
 */
package com.calverex.smart.panel.newota.presenter;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class OTALogRecorder {

    private static final  String TAG="OTALogRecorder";
    public static final int WHAT_UPGRADE_OUT_OF_TIME = 16;
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static OTALogRecorder otaLogRecorder;
    private long otaStartTime=0l;
    private StatService statService;

    private OTALogRecorder() {
        // Looked up once here; if no service is found, events are skipped later instead of
        // failing.
        statService= (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    /**
     * Returns null when the device plugin is not available, so handleLog then sends an empty map.
     */
    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null)
            return null;
        return devicePlugin.getDevListCacheManager().getDev(devId);
    }

    /**
     * The null check is repeated inside the class lock, so callers that raced past the first check
     * do not each create an instance.
     */
    public static OTALogRecorder getInstance(){
        if(otaLogRecorder==null){
            synchronized (OTALogRecorder.class){
                if(otaLogRecorder==null)
                    otaLogRecorder=new OTALogRecorder();
            }
        }
        return otaLogRecorder;
    }

    public void clearStartTime(){
        otaStartTime=0l;
    }

    public long getOtaStartTime() {
        return otaStartTime;
    }

    public void handleLog(int what, int upgradeType, String devId){

        if(otaStartTime==0){
            L.d(TAG,"OTAStartTime =0 cannot record log");
            return;
        }
        L.d(TAG,"handle ota log:"+what);
        Map<String,Object> map=new HashMap<>();
        DeviceBean deviceBean = getDeviceBean(devId);
        if(deviceBean!=null){
            map.put("devid",deviceBean.getDevId());
            map.put("pid",deviceBean.getProductBean().getId());
            map.put("upgradeTimeLimit",upgradeType);
            // Elapsed time in whole seconds, truncated; a start 90500 ms earlier gives 90.
            int cost= (int) ((System.currentTimeMillis()-otaStartTime)/1000);
            map.put("duration",cost);
        }

        String event="";
        // Codes 7, 4 and 3 each select a fixed event identifier.
        switch (what){
            case 7:
                event = "db321a2ba598ffa10d2f209eb2fc54a4";
                break;
            case 4:
                event = "07a9db555c9ec73d3839b5b6ad976c77";
                break;
            case 3:
                event = "facd282afba47b1ba81f15549d4b0d86";
                break;
        }

        if(statService!=null)
            statService.eventObjectMap(event,map);
        // Cleared even when nothing was sent, so a repeated call for the same upgrade is ignored
        // until a new start time is set.
        clearStartTime();
    }

    public void setOtaStartTime(long otaStartTime) {
        this.otaStartTime = otaStartTime;

    }

    public void handleLog(String event,Map<String,Object> map){

        L.d(TAG,"handle ota log:"+event);

        // Empty event names are not sent.
        if(statService!=null&&!event.isEmpty())
            statService.eventObjectMap(event,map);
    }
}
