/*
 * Generates fake scale readings for one device and stores them through StoreTzc.onScaleDpUpdate.
 * It creates fifty maps, each with random body_r, weight and heart_rate values. Each map is
 * stamped with a random time between two fixed days, taken from demoRandomDate. The date helpers
 * return the current time when parsing fails or the range is empty. random returns a value
 * strictly between its two bounds.
 */
package com.calverex.smart.health.utils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.store.StoreTzc;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class DemoUtils {
    public static void demo(String devId) {
        L.d("health_data_center", "DemoUtils devId:" + devId);
        Random random = new SecureRandom();
        for (int i = 0; i < 50; i++) {
            HashMap<String, Object> dpMap = new HashMap<>();
            // nextInt(100) yields 0..99, so body_r falls in 501..600, weight in 5001..6000 and
            // heart_rate in 51..100.
            dpMap.put("body_r", 500 + 1 + random.nextInt(100));
            dpMap.put("weight", 5000 + 1 + random.nextInt(1000));
            dpMap.put("heart_rate", 50 + 1 + random.nextInt(50));
            StoreTzc.onScaleDpUpdate(devId,dpMap,demoRandomDate("2022-07-01","2022-07-04"));
        }
    }
    public static long demoRandomDate(String startDateStr, String endDateStr) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date startDate = format.parse(startDateStr);
            Date endDate = format.parse(endDateStr);

            if (endDate == null || startDate == null) {
                return System.currentTimeMillis();
            }

            // An equal or reversed range has no inner point to pick, so the current time is
            // returned instead.
            if (startDate.getTime() >= endDate.getTime()) {
                return System.currentTimeMillis();
            }

            return (random(startDate.getTime(), endDate.getTime()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * 获取给定天数之间的一个随机时间戳
     *
     * @param days 天数
     */
    public static long random(int days) {
        // The 24L makes the product long; for example days = 30 gives 2,592,000,000 ms, which is
        // more than an int can hold.
        long startMillis = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        return random(startMillis, System.currentTimeMillis());
    }

    public static long random(long beginWith, long endBefore) {
        // Math.random() is in [0, 1), so the result lies in [beginWith, endBefore); for example
        // 1000 and 2000 with a draw of 0.25 give 1250.
        long rand = beginWith + (long) (Math.random() * (endBefore - beginWith));
        // Draws that land on either bound are retried, so the returned time lies strictly between
        // them.
        if (rand == beginWith || rand == endBefore) {
            return random(beginWith, endBefore);
        } else {
            return rand;
        }
    }
}
