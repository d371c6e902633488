/*
 * Decodes one hex-encoded sport session record from a band and stores it as SportData unless the
 * sport dao already holds a record for the same device and start time. resolve slices fixed hex
 * offsets following the field layout in the class comment. It converts the six start-time bytes
 * through getStartTime, maps the type byte through the BandSportTypeEnum tables, and derives
 * endTime from the start plus the duration. Any exception thrown while parsing or storing is
 * caught and logged.
 */
package com.calverex.smart.health.store;

import app.device.TextAndConfigUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.bean.watch.SportData;
import com.calverex.smart.health.store.sport.BandSportTypeEnum;
import com.calverex.smart.health.store.sport.BandSportTypeRecordTypeMappingEnum;
import com.calverex.smart.health.utils.TimeUtils;

import java.util.UUID;

public class StoreSportRecord {
    // type(1Byte) startTime(6Byte) sportTime(4Byte) distance(4Byte)
    // calories(4Byte) stepCount(4Byte) maxRate(1Byte) avgRate(1Byte) minRate(1Byte)

    private static long getStartTime(String timeStr) {
        // Reads the string two hex characters at a time, converts each pair to decimal and pads it
        // to two digits, so "0A" becomes "10". Only the first pair, the year, is combined with
        // "20". The joined digits go to getStampSecond.
        StringBuilder strTime = new StringBuilder();
        int findex;
        for (int index = 0; index < timeStr.length(); index = findex) {
            findex = index + 2;
            String fin = strToInt(timeStr.substring(index, findex));
            if (fin.length() == 1) {
                fin = "0".concat(fin);
            }

            if (index == 0) {
                fin = TextAndConfigUtils.concatTwoStrings("20", fin);
            }

            strTime.append(fin);
        }
        String time = String.valueOf(strTime);
        L.d("health_data_center", "sportTime:".concat(time));
        return TimeUtils.getStampSecond(time);
    }

    private static int rawToInteger(String rawValue, int start, int end) {
        String str = rawValue.substring(start, end);
        return Integer.parseInt(str, 16);
    }

    private static String strToInt(String value) {
        return String.valueOf(Integer.parseInt(value, 16));
    }

    public static void resolve(String devId, Object rawValue) {
        try {
            String raw = String.valueOf(rawValue).replaceFirst("0x", "");
            // Input shorter than 30 hex characters is logged and ignored.
            if (raw.length() < 30) {
                L.w("health_data_center", "sleep dp length is :" + raw.length());
                return;
            }

            // Offsets count hex characters, two per byte. The six-byte start time spans 2 to 14,
            // and each four-byte field takes eight characters.
            int type = rawToInteger(raw, 0, 2);
            long timeStap = getStartTime(raw.substring(2, 14));
            int sportTime = rawToInteger(raw, 14, 22);
            int distance = rawToInteger(raw, 22, 30);
            int energy = rawToInteger(raw, 30, 38);
            int stepCount = rawToInteger(raw, 38, 46);
            int maxRate = rawToInteger(raw, 46, 48);
            int avgRate = rawToInteger(raw, 48, 50);
            int minRate = rawToInteger(raw, 50, 52);

            SportData sportRecord = new SportData();
            sportRecord.devId = devId;
            sportRecord.uuid = UUID.randomUUID().toString();
            sportRecord.type = type;
            // The same type byte is looked up in BandSportTypeEnum for sportType and again to pick
            // the health record type.
            sportRecord.sportType = BandSportTypeEnum.getByValue(type).getCode();
            sportRecord.healthType = BandSportTypeRecordTypeMappingEnum.getHealthSportRecordType(BandSportTypeEnum.getByValue(type)).getCode();
            sportRecord.startTime = timeStap;
            sportRecord.sportTime = sportTime;
            sportRecord.distance = distance;
            sportRecord.calories = energy;
            sportRecord.stepCount = stepCount;
            sportRecord.maxRate = maxRate;
            sportRecord.minRate = minRate;
            sportRecord.avgRate = avgRate;
            // sportTime is treated as seconds. The 1000L literal keeps the multiplication in long,
            // so long sessions cannot overflow int.
            sportRecord.endTime = timeStap + (1000L * sportTime);

            // The duplicate check uses device and start time. A matching record is kept and the
            // new one is dropped.
            SportData mySportData = HealthDataBase.getInstance().getSportDao().loadData(devId, timeStap);
            if (mySportData != null) {
                L.w("health_data_center", "sleep Already have data");
                return;
            }
            HealthDataBase.getInstance().getSportDao().insert(sportRecord);
            L.d("health_data_center", "insert: " + JSON.toJSONString(sportRecord));
        } catch (Exception e) {
            e.printStackTrace();
            L.e("health_data_center", e.getMessage());
        }
    }

}
