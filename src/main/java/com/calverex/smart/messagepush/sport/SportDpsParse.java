/*
 * Turns device data point maps into exercise control calls and keeps running heart rate and blood
 * oxygen statistics in static fields. resolve first handles exercise_control, which may start an
 * exercise through SportManagerService, or else switch isSportStart and call pause, end or
 * continue. Then, only while isSportStart is true, it records heart rate into current, min, max
 * and average values and blood oxygen into a map keyed by time. resetHartRate clears those
 * statistics at each start. All state is static, so every device and caller shares one set of
 * values.
 */
package com.calverex.smart.messagepush.sport;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.messagepush.api.SportManagerService;
import com.calverex.smart.messagepush.impl.ExerciseType;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SportDpsParse {
    public static final String SPORT_BLOOD_OXYGEN = "blood_oxygen";
    public static final String SPORT_HEART_RATE = "heart_rate";

    public static final String SPORT_EXERCISE_REALTIME = "exercise_realtime";
    public static final String SPORT_EXERCISE_CONTROL = "exercise_control";
    public static final String SPORT_EXERCISE_TYPE = "exercise_type";

    public static final String SPORT_CONTROL_START = "start";
    public static final String SPORT_CONTROL_CONTINUE = "continue";
    public static final String SPORT_CONTROL_PAUSE = "pause";
    public static final String SPORT_CONTROL_END = "end";

    /**
     * Keyed by the receive time in milliseconds, so two readings in the same millisecond keep only
     * the later value; insertion order is kept.
     */
    public static final LinkedHashMap<Long, Integer> bloodOxygenMap = new LinkedHashMap<>();
    public static final LinkedHashMap<Long, Integer> avgRateMap = new LinkedHashMap<>();
    public static int minRate;
    public static int maxRate;
    public static int avgRate;
    public static int curRate;
    public static boolean isSportStart = false;

    public static void resolve (String devId, HashMap<String, Object> dpMap){
        L.i("MessagePush_TAG","dps:"+ JSON.toJSONString(dpMap)+", isSportStart:"+isSportStart);
        Object controlObj = dpMap.get(SPORT_EXERCISE_CONTROL);
        if (controlObj != null){
            String control = String.valueOf(controlObj);
            L.i("MessagePush_TAG","resolve:"+control);
            // A start that carries only control and type begins a new exercise. A start with any
            // other entries in the map goes through setControl instead, which only resets
            // statistics and sets isSportStart without calling startRunning.
            if (SPORT_CONTROL_START.equals(control) && dpMap.size() == 2 && dpMap.get(SPORT_EXERCISE_TYPE) != null){
                String exerciseType = String.valueOf(dpMap.get(SPORT_EXERCISE_TYPE));
                L.i("MessagePush_TAG","exerciseType:"+exerciseType);
                ExerciseType type = ExerciseType.getTypeByForDevice(exerciseType);
                // An unknown device exercise type ends resolve here and leaves the statistics and
                // isSportStart as they were.
                if (type == null){
                    return;
                }
                resetHartRate();
                isSportStart = true;
                startRunning(devId, type.getForPanel());
            }else {
                setControl(devId, control);
            }
        }

        Object rateObj = dpMap.get(SPORT_HEART_RATE);
        // Control is handled first, so a rate in the same map as a start or continue is counted,
        // and one in the same map as a pause or end is ignored.
        if (rateObj != null && isSportStart){
            try {
                // Parsing comes before any update, so a value that is not an int is caught below
                // and leaves all statistics unchanged.
                int rate = Integer.parseInt(String.valueOf(rateObj));
                curRate = rate;
                if (rate > maxRate){
                    maxRate = rate;
                }
                // A minRate of 0 means no reading yet; for rates 80, 70 and 90 this gives a max of
                // 90, a min of 70 and an average of 80.
                if (minRate == 0 || minRate > rate){
                    minRate = rate;
                }
                avgRateMap.put(System.currentTimeMillis(),rate);
                avgRate = calculateAverage();
                L.i("MessagePush_TAG","maxRate:"+maxRate+ ", minRate:"+minRate+", avgRate:"+avgRate);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        Object bloodOxygenObj = dpMap.get(SPORT_BLOOD_OXYGEN);
        if (bloodOxygenObj != null && isSportStart){
            try {
                String bloodOxygenStr = String.valueOf(bloodOxygenObj);
                int bloodOxygen =  Integer.parseInt(bloodOxygenStr);
                bloodOxygenMap.put(System.currentTimeMillis(),bloodOxygen);
                L.i("MessagePush_TAG","bloodOxygen:"+bloodOxygenStr);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private static int calculateAverage() {
        int sum =0;
        int size = avgRateMap.size();
        Collection<Integer> values = avgRateMap.values();
        for (Integer item : values) {
            sum += item;
        }
        L.i("MessagePush_TAG","avgRateMap size:"+size+", sum:"+sum);
        // Integer division truncates, so rates 80 and 71 average to 75. size is at least 1 here
        // because resolve adds an entry just before the call.
        return sum/size;
    }

    private static void setControl(String devId, String control){
        if (TextUtils.isEmpty(control)){
            return;
        }
        // Strings other than the four control values are ignored and leave isSportStart unchanged.
        switch (control){
            case SPORT_CONTROL_START:
                resetHartRate();
                isSportStart = true;
                break;
            case SPORT_CONTROL_PAUSE:
                isSportStart = false;
                pauseRunning(devId);
                break;
            case SPORT_CONTROL_END:
                isSportStart = false;
                endRunning(devId);
                break;
            case SPORT_CONTROL_CONTINUE:
                isSportStart = true;
                continueRunning(devId);
                break;
        }
    }
    
    private static void startRunning(String devId, String exerciseType){
        // Each of these helpers looks up SportManagerService by interface name and does nothing
        // when the service is not found.
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().findServiceByInterface(SportManagerService.class.getName());
        if (service != null){
            service.startRunning(devId, exerciseType);
        }
    }
    
    private static void pauseRunning(String devId){
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().findServiceByInterface(SportManagerService.class.getName());
        if (service != null){
            service.pauseRunning(devId);
        }
    }
    
    private static void endRunning(String devId){
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().findServiceByInterface(SportManagerService.class.getName());
        if (service != null){
            service.endRunning(devId, null);
        }
    }
    
    private static void continueRunning(String devId){
        SportManagerService service = (SportManagerService) MicroContext.getServiceManager().findServiceByInterface(SportManagerService.class.getName());
        if (service != null){
            service.continueRunning(devId);
        }
    }

    /**
     * isSportStart is not touched here, so callers set it themselves.
     */
    public static void resetHartRate(){
        L.i("MessagePush_TAG","resetHartRate");
        avgRateMap.clear();
        bloodOxygenMap.clear();
        minRate = 0;
        maxRate = 0;
        avgRate = 0;
        curRate = 0;
    }
}
