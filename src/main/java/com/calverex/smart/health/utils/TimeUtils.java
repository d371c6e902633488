/*
 * Converts between compact date strings such as yyyyMMdd and millisecond timestamps in the default
 * time zone, and builds month and week ranges from them. getStampTime is the shared parser and
 * returns 0 for empty or unparseable input. getStampDay feeds getMonthBetweenDates,
 * getWeekBetweenDates and getWeekOfDate. getAgeByBirthday counts whole years from a birth
 * timestamp to a reference time.
 */
package com.calverex.smart.health.utils;

import android.text.TextUtils;

import com.calverex.smart.health.bean.model.WeekItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeUtils {
    /**
     * 生日计算年龄
     */
    public static int getAgeByBirthday(long borStampTime, long modifyStampTime) {
        int age;
        // The birthday is compared against the current time, not modifyStampTime, and a future
        // birthday returns -1.
        if (System.currentTimeMillis() < borStampTime) {
            return -1;
        }
        // A reference time of zero or less means the current time.
        if (modifyStampTime <= 0) {
            modifyStampTime = System.currentTimeMillis();
        }
        //现在的时间
        Calendar currentCalendar = Calendar.getInstance();
        Date currentDate = new Date(modifyStampTime);
        currentCalendar.setTime(currentDate);

        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);

        //生日
        Calendar birthCalendar = Calendar.getInstance();
        Date birthDate = new Date(borStampTime);
        birthCalendar.setTime(birthDate);

        int birthYear = birthCalendar.get(Calendar.YEAR);
        int birthMonth = birthCalendar.get(Calendar.MONTH) + 1;
        int birthDay = birthCalendar.get(Calendar.DAY_OF_MONTH);

        // For example, born 2000-09-15 with reference 2022-08-26 gives 22, and month 8 < 9 lowers
        // it to 21. Born 2000-08-26 with the same reference stays 22.
        age = currentYear - birthYear;
        if (currentMonth < birthMonth) {
            age--;
        } else if (currentMonth == birthMonth) {
            if (currentDay < birthDay) {
                age--;
            }
        }
        return age;
    }

    /**
     * 获取两个日期的日期列表
     */
    public static List<String> getMonthBetweenDates(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        ArrayList<String> listDate = new ArrayList<>();
        Calendar startDay = Calendar.getInstance();
        Calendar endDay = Calendar.getInstance();
        startDay.setTime(TimeUtils.getTimeDate(TimeUtils.getStampDay(startTime)));
        // The start is moved to the 1st of its month and the end to the 2nd. The end month's 1st
        // is therefore still before the end, so the end month is included. For example, 20220115
        // to 20220310 gives 202201, 202202 and 202203.
        startDay.set(startDay.get(Calendar.YEAR), startDay.get(Calendar.MONTH), 1);
        endDay.setTime(TimeUtils.getTimeDate(TimeUtils.getStampDay(endTime)));
        endDay.set(endDay.get(Calendar.YEAR), endDay.get(Calendar.MONTH), 2);
        //给出的日期开始日比后面的日期的天数大
        while (startDay.before(endDay)) {
            listDate.add(sdf.format(startDay.getTime()));
            startDay.add(Calendar.MONTH, 1);
        }
        return listDate;
    }

    /**
     * 获取两个日期的日期列表
     */
    public static List<WeekItem> getWeekBetweenDates(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        ArrayList<WeekItem> listDate = new ArrayList<>();
        Calendar startDay = Calendar.getInstance();
        Calendar endDay = Calendar.getInstance();
        startDay.setTime(TimeUtils.getTimeDate(TimeUtils.getStampDay(startTime)));
        endDay.setTime(TimeUtils.getTimeDate(TimeUtils.getStampDay(endTime)));
        //给出的日期开始日比后面的日期的天数大
        while (endDay.after(startDay)) {
            int week = TimeUtils.getWeekOfDate(sdf.format(endDay.getTime()));
            WeekItem weekItem = new WeekItem();
            weekItem.endTime = sdf.format(endDay.getTime());
            // E.g. end 20220826 (Friday, week 5) gives start 20220821 (Sunday). The next item
            // then ends on 20220820. An end on a Sunday (week 0) is its own start.
            endDay.add(Calendar.DAY_OF_YEAR, -week);
            weekItem.startTime = sdf.format(endDay.getTime());
            listDate.add(weekItem);
            // Steps back to the Saturday before the week just added.
            endDay.add(Calendar.DAY_OF_YEAR, -1);
        }
        return listDate;
    }

    /**
     * 获取date日期此周的判断
     */
    public static int getWeekOfDate(String dateStr) {
        // An unparseable string gives stamp 0, so the weekday of the epoch in the local zone is
        // returned.
        Date date = new Date(TimeUtils.getStampDay(dateStr));
        int[] weekDays = {0, 1, 2, 3, 4, 5, 6};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so w is 0..6, and the weekDays
        // lookup returns w unchanged.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    private static Date getTimeDate(long stampDay) {
        return new Date(stampDay);
    }

    public static long getStampSecond(String dateStr) {
        String formatStr = "yyyyMMddHHmmss";
        return getStampTime(dateStr, formatStr);
    }

    public static long getStampMinute(String dateStr) {
        String formatStr = "yyyyMMddHHmm";
        return getStampTime(dateStr, formatStr);
    }

    /**
     * 2022 08 26  -> ms
     */
    public static long getStampDay(String dateStr) {
        String formatStr = "yyyyMMdd";
        return getStampTime(dateStr, formatStr);
    }

    /**
     * 2022 08 26 12 -> ms
     */
    public static long getStampHour(String dateStr) {
        String formatStr = "yyyyMMddHH";
        return getStampTime(dateStr, formatStr);
    }

    /**
     * 字符串转换为date
     */
    public static long getStampTime(String dateStr, String formatStr) {
        // Empty and unparseable input both return 0, which callers cannot tell apart from the
        // epoch.
        if (TextUtils.isEmpty(dateStr)) {
            return 0;
        }
        SimpleDateFormat sf = new SimpleDateFormat(formatStr, Locale.getDefault());
        Date date = null;
        try {
            date = sf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    /**
     * Formats in the default zone, the reverse of getStampHour; 0 gives the epoch hour in local
     * time.
     */
    public static String getDateHour(long timeStamp) {
        String formatStr = "yyyyMMddHH";
        SimpleDateFormat sf = new SimpleDateFormat(formatStr, Locale.getDefault());
        Date d = new Date(timeStamp);
        return sf.format(d);
    }

    /**
     * The reverse of getStampDay, in the default time zone.
     */
    public static String getDateDay(long timeStamp) {
        String formatStr = "yyyyMMdd";
        SimpleDateFormat sf = new SimpleDateFormat(formatStr, Locale.getDefault());
        Date d = new Date(timeStamp);
        return sf.format(d);
    }
}
