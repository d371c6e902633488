/*
 * A lazily created singleton for time-label formatting: getInstance returns the one instance,
 * which the nested holder builds on first use. time2String passes values of 9 or less through
 * concatIntAndString with "0" only in 24-hour mode, and is24Hours is fixed to true.
 */
package com.calverex.sensor.charts.util;

import app.device.TextAndConfigUtils;

/**
 * 显示的时间对象的format处理，目前只支持24小时显示
 */
public class TimeFormatManager {

    private final static String TAG = "TimeFormatM";


    public static TimeFormatManager getInstance(){
        return TimeFormatManager.TimeFormatHolder.INSTANCE;
    }

    public static final class TimeFormatHolder{
         public final static TimeFormatManager INSTANCE = new TimeFormatManager();

        private TimeFormatHolder() {
        }
    }

    private TimeFormatManager() {
    }

    private static String time2String(boolean is24Hour,int time){
        if (time <= 9 && is24Hour) {
            return TextAndConfigUtils.concatIntAndString(time,"0");
        } else {
            return String.valueOf(time);
        }
    }

    private boolean is24Hours() {
        return true;
    }


}
