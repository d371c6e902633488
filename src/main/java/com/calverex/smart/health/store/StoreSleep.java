/*
 * Decodes a hex-encoded sleep report from a watch into a list of timed sleep stages, adds up the
 * time spent in each stage, and stores one SleepData row unless the sleep dao already returns one
 * for the same device and day stamp. resolve reads a three-byte date header and then repeated
 * three-byte records of stage type, hour and minute. getDayTime and getStampTime turn those fields
 * into a day string and a start timestamp. Each stage ends where the next one begins, so the last
 * stage in a report always counts as zero length.
 */
package com.calverex.smart.health.store;

import app.device.TextAndConfigUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.model.SleepContent;
import com.calverex.smart.health.bean.watch.SleepData;
import com.calverex.smart.health.utils.TimeUtils;
import com.calverex.smart.login.core.impl.LoginUtils;

import java.util.ArrayList;
import java.util.UUID;

public class StoreSleep {

    /**
     * 拼接日期字符串
     */
    public static String getDayTime(int year, int month, int day) {
        // Month and day below are zero-padded to two digits, so month 3 and day 7 give "03" and
        // "07". The year text comes from concatIntAndString with "20", and the three parts are
        // joined by concatThree.
        String yearString = TextAndConfigUtils.concatIntAndString(year, "20");
        String monthString = String.valueOf(month);
        if (monthString.length() == 1) {
            monthString = "0".concat(monthString);
        }
        String dayString = String.valueOf(day);
        if (dayString.length() == 1) {
            dayString = "0".concat(dayString);
        }
        return LoginUtils.concatThree(yearString, monthString, dayString);
    }


    public static long getStampTime(String dayTime, int hour, int minute) {
        // Appends the zero-padded hour and minute to dayTime, so hour 9 and minute 5 append
        // "0905". The whole string is passed to getStampMinute. resolve adds 1000*60*60*24 to the
        // result to move it forward one day.
        String hourString = String.valueOf(hour);
        if (hourString.length() == 1) {
            hourString = "0".concat(hourString);
        }
        String minuteString = String.valueOf(minute);
        if (minuteString.length() == 1) {
            minuteString = "0".concat(minuteString);
        }
        return TimeUtils.getStampMinute(dayTime + hourString + minuteString);
    }


    /**
     * 睡眠数据解析
     *
     * @param rawValue
     */
    public static void resolve(String devId, Object rawValue) {
        // Only the first "0x" is removed. Anything shorter than 12 hex characters, which is the
        // six-character date header plus one stage record, is logged and dropped.
        String raw = String.valueOf(rawValue).replaceFirst("0x", "");
        if (raw.length() < 12) {
            L.w("health_data_center", "sleep dp length is :" + raw.length());
            return;
        }
        // rawShort is the read cursor in hex characters. The header holds year, month and day as
        // one hex byte each in the first six characters.
        int rawShort = 6;
        int year = Integer.parseInt(raw.substring(0, 2), 16);
        int month = Integer.parseInt(raw.substring(2, 4), 16);
        int day = Integer.parseInt(raw.substring(4, rawShort), 16);
        String dayTime = getDayTime(year, month, day);
        L.d("health_data_center", "dayTime:" + dayTime);
        ArrayList<SleepContent> sleepContents = new ArrayList<>();
        // Each pass consumes one six-character record (type byte, hour byte, minute byte) and
        // leaves the cursor on the next one.
        while (rawShort < raw.length()) {
            SleepContent content = new SleepContent();
            int y = rawShort + 2;
            int type = Integer.parseInt(raw.substring(rawShort, y), 16);
            int hour = Integer.parseInt(raw.substring(y, y + 2), 16);
            y = y + 2;
            int minute = Integer.parseInt(raw.substring(y, y + 2), 16);
            y = y + 2;
            long l_startTime = getStampTime(dayTime, hour, minute);
            //超过第二天的话 做加法
            long l_lastTime = 0;
            if (sleepContents.size() > 0) {
                l_lastTime = ((SleepContent) TextAndConfigUtils.getFromEnd(sleepContents, 1)).startTime;
            }
            // A start earlier than the previous stage's already-adjusted start means the night
            // crossed midnight. For example, stages at 23:30 and then 00:15 put 00:15 on the
            // following day. The comparison is always against the previous record, so later stages
            // stay in order once one of them has been moved.
            if (l_lastTime > l_startTime && l_lastTime != 0) {
                l_startTime = l_startTime + (1000 * 60 * 60 * 24);
            }
            content.startTime = l_startTime;
            content.type = String.valueOf(type);
            rawShort = y;
            sleepContents.add(content);
        }

        int deep = 0;
        int light = 0;
        int total = 0;
        int wakeup = 0;
        int rem = 0;
        // Each delta in milliseconds is added to an int counter chosen by type: "0" goes to
        // wakeup, "1" to light, "2" to deep and "3" to rem. Any other type counts only toward
        // total.
        for (int i = 0; i < sleepContents.size(); i++) {
            SleepContent content = sleepContents.get(i);
            SleepContent next = null; //下一个
            if (i + 1 < sleepContents.size()) {
                next = sleepContents.get(i + 1);
            }
            if (next != null) {
                content.endTime = next.startTime;
            } else {
                // The final stage has no successor, so its end equals its start and it adds
                // nothing to any total.
                content.endTime = content.startTime;
            }
            long delta = content.endTime - content.startTime;
            switch (content.type) {
                case "0":
                    wakeup += delta;
                    break;
                case "1":
                    light += delta;
                    break;
                case "2":
                    deep += delta;
                    break;
                case "3":
                    rem += delta;
                    break;
                default:
                    break;
            }
            total += delta;
        }

        SleepData sleepData = new SleepData();
        sleepData.uuid = UUID.randomUUID().toString();
        sleepData.sleepContent = JSON.toJSONString(sleepContents);
        // Dividing by 60000 turns milliseconds into whole minutes and drops any remainder, so
        // 150000 ms becomes 2.
        sleepData.deepSleep = (deep / (1000 * 60));
        sleepData.lightSleep = (light / (1000 * 60));
        sleepData.totalSleep = (total / (1000 * 60));
        sleepData.wakeUp = (wakeup / (1000 * 60));
        sleepData.rem = (rem / (1000 * 60));
        sleepData.devId = devId;
        sleepData.gmt_create = TimeUtils.getStampDay(dayTime);

        // The duplicate check is keyed on device and day stamp. An existing row is kept unchanged
        // and the new one is discarded.
        SleepData mySleepData = HealthDataBase.getInstance().getSleepDao().loadData(devId, sleepData.gmt_create);
        if (mySleepData != null) {
            L.w("health_data_center", "sleep Already have data");
            return;
        }
        HealthDataBase.getInstance().getSleepDao().insert(sleepData);
        L.d("health_data_center", "sleepData insert:" + JSON.toJSONString(sleepData));
    }

}
