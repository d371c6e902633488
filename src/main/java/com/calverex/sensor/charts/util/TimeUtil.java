/*
 * Static helpers that turn chart timestamps into axis and marker labels, and snap a point's
 * timestamp back to the start of its tick interval for each ThingIntervalType. The label methods
 * share static SimpleDateFormat fields and one reused Date, which initSimpleDataFormat creates and
 * clear releases. So initSimpleDataFormat must run before any label call; until then showHourMin
 * and showYearMonth return null and the get* label methods return "xx". The snapping helpers,
 * month-stepping methods and formatBeginAndEndTime each build their own Calendar in the default
 * time zone and share no state.
 */
package com.calverex.sensor.charts.util;

import com.calverex.sensor.charts.LogUtil;
import com.calverex.sensor.charts.ThingIntervalType;
import com.calverex.sensor.charts.bean.DataGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    private final static String TAG ="TimeUtil";
    /**
     * 基准时间 min
     */
    private static SimpleDateFormat mMinFormat;
    private static SimpleDateFormat markViewTS;
    /**
     * Every label method sets this one Date and then formats it, so label calls must not run
     * concurrently. It also serves as the initialized flag that initSimpleDataFormat checks.
     */
    private static Date mDate;

    /**
     * 基准时间 mm/dd
     */
    private static SimpleDateFormat mMonthFormat;
    /**
     * 基准时间 MMM
     */
    private static SimpleDateFormat mYearFormat = null;

    /**
     * 基准时间，显示在底部 yyyy/MM
     */
    private static SimpleDateFormat mBottomYM;

    /**
     * 基准时间，显示在底部 HH:mm, MM/dd
     */
    private static SimpleDateFormat mBottomHM;

    /**
     * 把毫秒时间转换成分钟
     *
     * @param ms 时间毫秒
     * @return minute
     */
    public static int ms2Minute(long ms) {
        // Integer division truncates, dropping seconds and milliseconds: 125_500 ms gives 2
        // minutes.
        return (int) (ms / 60 / 1000);
    }

    /**
     * 毫秒转换
     * @param minute float 分钟
     * @return long 时间戳
     */
    public static long floatFormatToMs(float minute) {
        // The product is computed in float and the cast truncates any fraction: 1.5 minutes gives
        // 90_000 ms.
        return (long) (minute * 60f * 1000f);
    }


    /**
     * 把分钟转换成毫秒时间(时间戳差值)
     *
     * @param minute int
     * @return long 时间戳
     */
    public static long minute2ms(int minute) {
        // Multiplying in long keeps large minute counts from overflowing int.
        return 1000L * 60L * (long) minute;
    }

    /**
     * 获取折线点整数时间戳,与固定周期有关,与初始时间点不相关,返回的是折线点的时间戳,不是label的时间戳
     * @param pointInTimeTimestamp long 选中点所在时间戳
     * @param intervalType ThingIntervalType 整数点时间类型
     */
    public static long getTimeLineTsByTimestamp(long pointInTimeTimestamp, ThingIntervalType intervalType) {
        // Stays 0 when intervalType matches no case. Each snapping helper keeps the seconds and
        // milliseconds of the input, because it only subtracts whole minutes.
        long timeLineTs = 0L;
        switch (intervalType) {
            case hour_15_min:
                timeLineTs = hour15Minute(pointInTimeTimestamp);
                break;
            case hour_30_min:
                timeLineTs = hour30Minute(pointInTimeTimestamp);
                break;
            case hour_1_hour:
                timeLineTs = hour1Hour(pointInTimeTimestamp);
                break;
            case hour_2_hour:
                timeLineTs = hour2Hour(pointInTimeTimestamp);
                break;
            case hour_4_hour:
                timeLineTs = hour4Hour(pointInTimeTimestamp);
                break;
            case day_8_hour:
                timeLineTs = day8Hour(pointInTimeTimestamp);
                break;
            case week_1_day:
                timeLineTs = week1Day(pointInTimeTimestamp);
                break;
            case week_2_day:
                timeLineTs = week2Day(pointInTimeTimestamp);
                break;
            case month_5_day:
                timeLineTs = month7Day(pointInTimeTimestamp);
                break;
            case month_15_day:
                timeLineTs = month15Day(pointInTimeTimestamp);
                break;
            case year_1_month:
                timeLineTs = year1Month(pointInTimeTimestamp);
            // year_1_month runs on into default, which only breaks, so its result is kept.
            default:
                break;
        }
        return timeLineTs;
    }

    /**
     * 获取小时、分钟的字段标识
     *
     * @param value 当前所属点的时间戳
     * @return String
     * @see TimeUtil#getHourMine
     */
    public static String showHourMin(long value) {
        // Returns null rather than throwing when initSimpleDataFormat has not run or clear has
        // been called.
        if (mDate != null && mBottomHM != null) {
            mDate.setTime(value);
            return mBottomHM.format(mDate);
        }
        return null;
    }

    public static String showMarkerViewTimeFormat(long timestamp){
        // Unlike showHourMin, this reads mDate and markViewTS with no null check, so
        // initSimpleDataFormat must have run first.
        mDate.setTime(timestamp);
        return markViewTS.format(mDate);
    }

    /**
     * 获取月、年的字段标识
     *
     * @param value 当前所属点的时间戳
     * @return String
     * @see TimeUtil#getMonth(long)
     */
    public static String showYearMonth(long value) {
        if (mDate != null && mBottomYM != null) {
            mDate.setTime(value);
            return mBottomYM.format(mDate);
        }
        return null;
    }

    /**
     * 为图表提供min、hour的字段显示
     *
     * @param value 当前所属点的数值
     * @return String
     */
    public static String getHourMine(long value) {
        // If the formatters are not initialized, the exception is caught and "xx" is returned in
        // place of a label; getMonth and getYear follow the same rule.
        try{
            mDate.setTime(value);
            return mMinFormat.format(mDate);
        }
        catch (Exception e){
            return "xx";
        }
    }


    /**
     * 为图表提供month、day的字段显示,返回的不是min
     *
     * @param value 当前所属点的数值
     * @return String
     */
    public static String getMonth(long value) {
        try{
            mDate.setTime(value);
            return mMonthFormat.format(mDate);
        }
        catch (Exception e){
            return "xx";
        }
    }

    /**
     * 为图表提供year的字段显示
     *
     * @param value 当前所属点的数值
     * @return String
     */
    public static String getYear(long value) {

        try{
            mDate.setTime(value);
            return mYearFormat.format(mDate);
        }
        catch (Exception e){
            return "xx";
        }
    }

    /**
     * @param time long
     * @return 每个标签对应的时间戳，无法直接关联到index上
     * @see ThingIntervalType#hour_15_min
     */
    private static long hour15Minute(long time) {
        // Moves back to the last quarter hour: at 10:37:20 the minute 37 becomes 7, giving
        // 10:30:20.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        //获取当前时间的分钟
        int minute = calendar.get(Calendar.MINUTE);
        if (minute >= 15 && minute < 30) {
            minute -= 15;
        } else if (minute >= 30 && minute < 45) {
            minute -= 30;
        } else if (minute >= 45) {
            minute -= 45;
        }

        // The minute is at most 14 here, so the int product cannot overflow.
        long formatTimestamp = time - (minute * 60 * 1000);
        LogUtil.i("TimeUtil--hour15Minute  minute=" + minute + ",formatTimestamp=" + formatTimestamp);
        return formatTimestamp;
    }

    /**
     * @param time long
     * @return 每个标签对应的时间戳，无法直接关联到index上
     * @see ThingIntervalType#hour_30_min
     */
    private static long hour30Minute(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        //获取当前时间的分钟
        int  minute = calendar.get(Calendar.MINUTE);

        // Minutes 0–29 are kept and 30–59 are reduced by 30, so 10:47 moves back 17 minutes to
        // 10:30.
        if (minute >= 30) {
            minute = minute - 30;
        }

        return time - ((long)minute * 60L * 1000L);
    }

    /**
     * @param time long
     * @return 每个标签对应的时间戳，无法直接关联到index上
     * @see ThingIntervalType#hour_1_hour
     */
    private static long hour1Hour(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        //获取当前时间的分钟
        int minute = calendar.get(Calendar.MINUTE);

        //如果当前时间是5点30分,那么它应该放在5点的柱子上面
        //如果当前时间是8点1分,那么它应该放在8点的柱子上面
        //时间戳差值
        long formatTimestamp = time - (minute * 60L * 1000L);

        return formatTimestamp;
    }


    /**
     * @param time long
     * @return 每个标签对应的时间戳，无法直接关联到index上
     * @see ThingIntervalType#hour_2_hour
     */
    private static long hour2Hour(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        //获取当前小时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        //获取当前时间的分钟
        int minute = calendar.get(Calendar.MINUTE);

        // Every branch leaves hour % 2, and hours 0 and 1 pass through unchanged. At 15:40 this
        // gives hour 1, so minuteCount is 100 and the result is 14:00.
        if (hour >= 2 && hour < 4) {
            hour -= 2;
        } else if (hour >= 4 && hour < 8) {
            hour %= 2;
        } else if (hour >= 8 && hour < 12) {
            hour %= 2;
        } else if (hour >= 12 && hour < 16) {
            hour %= 2;
        } else if (hour >= 16 && hour < 20) {
            hour %= 2;
        } else if (hour >= 20) {
            hour %= 2;
        }
        //总分钟数
        int minuteCount = hour * 60 + minute;
        //时间戳差值
        long formatTimestamp = time - (minuteCount * 60 * 1000);

        return formatTimestamp;
    }
    /**
     * @param time long
     * @return 每个标签对应的时间戳，无法直接关联到index上
     * @see ThingIntervalType#hour_4_hour
     */
    private static long hour4Hour(long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        //获取当前小时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        //获取当前时间的分钟
        int minute = calendar.get(Calendar.MINUTE);

        // Hours 0–3 pass through and all later hours take hour % 4. At 14:25 this gives 2*60+25 =
        // 145 minutes back, landing on 12:00.
        if (hour >= 4 && hour < 12) {
            hour = hour % 4;
        } else if (hour >= 12) {
            hour = hour % 4;
        }

        //总分钟数
        int minuteCount = hour * 60 + minute;
        //时间戳差值
        long formatTimestamp = time - (minuteCount * 60 * 1000);

        return formatTimestamp;
    }

    /**
     * @param time long
     * @return 每个标签对应的时间戳，无法直接关联到index上
     * @see ThingIntervalType#day_8_hour
     */
    private static long day8Hour(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        //获取当前小时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        //获取当前时间的分钟
        int minute = calendar.get(Calendar.MINUTE);

        // Buckets start at 00:00, 08:00 and 16:00; hours 0–7 pass through. At 17:10 this gives 70
        // minutes back, landing on 16:00.
        if (hour >= 8 && hour < 16) {
            hour = hour - 8;
        }else if (hour >= 16 && hour < 24) {
            hour = hour - 16;
        }

        //总分钟数
        int minuteCount = hour * 60 + minute;
        //时间戳差值
        long formatTimestamp = time - (minuteCount * 60L * 1000L);

        return formatTimestamp;
    }

    /**
     * @param time long
     * @return 每个标签对应的时间戳，无法直接关联到index上
     * @see ThingIntervalType#week_1_day 都凌晨开始
     */
    private static long week1Day(long time) {
        // Removes the hours and minutes since midnight: 09:15 moves back 555 minutes to 00:00 of
        // the same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        //获取当前小时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        //获取当前时间的分钟
        int minute = calendar.get(Calendar.MINUTE);

        //总分钟数
        int minuteCount = hour * 60 + minute;
        //时间戳差值
        long formatTimestamp = time - (minuteCount * 60L * 1000L);

        return formatTimestamp;
    }

    /**
     * @param time long
     * @return 每个标签对应的时间戳，无法直接关联到index上
     * @see ThingIntervalType#week_2_day 都凌晨开始
     */
    private static long week2Day(long time) {
        // Same computation as week1Day: back to 00:00 of the same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        //获取当前小时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        //获取当前时间的分钟
        int minute = calendar.get(Calendar.MINUTE);

        //总分钟数
        int minuteCount = hour * 60 + minute;
        //时间戳差值
        long formatTimestamp = time - (minuteCount * 60L * 1000L);

        return formatTimestamp;
    }

    /**
     * @param time long
     * @return 每个标签对应的时间戳，无法直接关联到index上
     * @see ThingIntervalType#month_5_day 都凌晨开始
     */
    private static long month7Day(long time) {
        // Same computation as week1Day: back to 00:00 of the same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        //获取当前小时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        //获取当前时间的分钟
        int minute = calendar.get(Calendar.MINUTE);

        //总分钟数
        int minuteCount = hour * 60 + minute;
        //时间戳差值
        long formatTimestamp = time - (minuteCount * 60L * 1000L);

        return formatTimestamp;
    }

    /**
     * @param time long
     * @return 每个标签对应的时间戳，无法直接关联到index上
     * @see ThingIntervalType#month_15_day 每隔15天显示 都凌晨开始
     */
    private static long month15Day(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        //获取当前时间是本月的第几天
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Buckets begin on the 1st and the 15th. The 3rd goes back 2 days; the 20th at 08:05 goes
        // back 7200 + 485 = 7685 minutes to the 15th at 00:00.
        if (dayOfMonth >= 1 && dayOfMonth < 15) {
            dayOfMonth -= 1;
        } else if (dayOfMonth >= 15) {
            dayOfMonth -= 15;
        }
        dayOfMonth = dayOfMonth * 24 * 60;

        //获取当前小时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        //获取当前时间的分钟
        int minute = calendar.get(Calendar.MINUTE);

        //总分钟数
        int minuteCount = hour * 60 + minute + dayOfMonth;
        //时间戳差值
        long formatTimestamp = time - (minuteCount * 60L * 1000L);

        return formatTimestamp;
    }


    /**
     * @param time long
     * @return 每个标签对应的时间戳，无法直接关联到index上
     * @see ThingIntervalType#year_1_month 每1月显示
     */
    private static long year1Month(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        //获取当前时间是本月的第几天
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_MONTH is always at least 1, so this always steps back to the 1st. For example,
        // the 10th at 06:30 goes back 9*1440 + 390 = 13350 minutes.
        if (dayOfMonth >= 1) {
            dayOfMonth -= 1;
        }

        dayOfMonth = dayOfMonth * 24 * 60;

        //获取当前小时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        //获取当前时间的分钟
        int minute = calendar.get(Calendar.MINUTE);

        //总分钟数
        int minuteCount = hour * 60 + minute + dayOfMonth;
        //时间戳差值
        return time - (minuteCount * 60L * 1000L);
    }


    /**
     * 返回下个月1号的时间戳(时、分不变)
     *
     * @param time long
     * @return long 时间戳
     */
    private static long getFirstDayOfNextMonthTs(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // December rolls into January of the next year; other months add one. Calendar.set leaves
        // the input's seconds and milliseconds in place.
        if (month == 11) {
            year += 1;
            month = 0;
        } else {
            month += 1;
        }

        calendar.set(year, month, 1, hour, minute);
        return calendar.getTimeInMillis();
    }


    /**
     * 返回上个月15号的时间戳(时、分不变)
     *
     * @param time long
     * @return long 时间戳
     */
    private static long getTimeLineTsByMonth15DayTo15(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // January wraps to December of the previous year before the day is set to the 15th.
        if (month == 0) {
            year -=1;
            month = 11;
        } else {
            month -= 1;
        }

        calendar.set(year, month, 15, hour, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * 1号则返回上个月15号的时间戳,其他日期返回当月1号的时间戳(时、分不变)
     *
     * @param time long
     * @return long 时间戳
     */
    public static long getTimeLineTsByMonth15DayDesc(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // 如果 1 号，返回上个月15号
        if (dayOfMonth == 1) {
            return getTimeLineTsByMonth15DayTo15(time);
        } else {
            // 其他时刻，返回 1号
            calendar.set(year, month, 1, hour, minute);
            return calendar.getTimeInMillis();
        }
    }

    /**
     * 获取上一个月同一天的时间戳,1月份则返回上年12月
     *
     * @param time long
     * @return long 时间戳
     */
    public static long getTimeLineTsByYear1MonthDesc(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // January wraps to December of the previous year. Calendar is lenient by default, so a day
        // missing from the target month rolls forward: 31 March asks for 31 February, which
        // resolves into early March.
        if (month == 0) {
            year -=1;
            month = 11;
        } else {
            month -= 1;
        }
        calendar.set(year, month, dayOfMonth, hour, minute);
        return calendar.getTimeInMillis();
    }


    /**
     * 获取下一个月同一天的时间戳,12月份则返回下一年1月
     *
     * @param time long
     * @return long 时间戳
     */
    public static long getTimeLineTsByYear1MonthAsc(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // December wraps to January of the next year. With the same lenient rollover, 31 January
        // asks for 31 February, which resolves into early March.
        if (month == 11) {
            year += 1;
            month = 0;
        } else {
            month += 1;
        }
        calendar.set(year, month, dayOfMonth, hour, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * 1号则返回当月15号的时间戳,其他日期返回下个月1号的时间戳(时、分不变)
     *
     * @param time long
     * @return long 时间戳
     */
    public static long getTimeLineTsByMonth15DayAsc(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Any day other than the 1st, including the 15th, advances to the next month's 1st. Only
        // the 1st advances to the 15th, so repeated steps go 1st, 15th, next month's 1st.
        if (dayOfMonth != 1) {
            // 其他时刻，返回下个月 1号
            return getFirstDayOfNextMonthTs(time);
        } else {
            // 如果 1 号，返回 15号
            calendar.set(year, month, 15, hour, minute);
            return calendar.getTimeInMillis();
        }
    }

    public static void initSimpleDataFormat() {

        // Because mDate is the flag, repeat calls keep the existing formatters; after clear it is
        // null and all of them are built again.
        if(mDate != null) {
            return;
        }

        mDate = new Date();
        // These patterns use the default locale, so MMM month names follow the device language.
        mMinFormat = new SimpleDateFormat("HH:mm");
        markViewTS = new SimpleDateFormat("HH:mm, yyyy/MM/dd");

        mMonthFormat = new SimpleDateFormat("MM/dd");
        mYearFormat = new SimpleDateFormat("MMM");

        mBottomYM = new SimpleDateFormat("yyyy/MM");
        mBottomHM = new SimpleDateFormat("HH:mm, MM/dd");

        LogUtil.i("TimeUtil--initSimpleDataFormat  mMinFormat  hasCode=" + mMinFormat.hashCode());

    }

    /**
     * 按结束时间的时、分对齐开始时间
     *
     * @return {开始时间戳, 结束时间戳}
     */
    public static long[] formatBeginAndEndTime(long origionBeginTimestamp,long origionEndTimestamp,DataGroup group) {
        // ret[1] always stays the original end and only ret[0] moves. For DataGroup.none, ret[0]
        // stays as given.
        long[] ret = new long[2];
        ret[0] = origionBeginTimestamp;
        ret[1] = origionEndTimestamp;

        Calendar calendarOrigionBegin = Calendar.getInstance();
        calendarOrigionBegin.setTimeInMillis(origionBeginTimestamp);
        //获取小时
        int hourBegin = calendarOrigionBegin.get(Calendar.HOUR_OF_DAY);
        int minuteBegin = calendarOrigionBegin.get(Calendar.MINUTE);


        Calendar calendarOrigionEnd = Calendar.getInstance();
        calendarOrigionEnd.setTimeInMillis(origionEndTimestamp);
        //获取小时
        int hourEnd = calendarOrigionEnd.get(Calendar.HOUR_OF_DAY);
        int minuteEnd = calendarOrigionEnd.get(Calendar.MINUTE);

        if (DataGroup.hour.equals(group)) {
            // For the hour group, an end in the same clock hour gets 60 added so the shift is
            // forward. Begin 10:20 with end 10:50 gives 110 - 20 = 90; with end 11:50 it gives 30.
            if (hourBegin == hourEnd) {
                minuteEnd += 60;
            }
            ret[0] = origionBeginTimestamp + TimeFormat.minuteCountToTimestamp(minuteEnd - minuteBegin);
        } else if (!DataGroup.none.equals(group)) {
            // For other groups the begin moves by the difference between the two times of day,
            // ignoring the date: 08:10 to 17:40 gives 570 minutes.
            int diff = 0;
            if (hourEnd == hourBegin) {
                diff = minuteEnd - minuteBegin;
            } else if (hourEnd > hourBegin) {
                diff = (hourEnd - hourBegin) * 60 + minuteEnd - minuteBegin;
            } else {
                // 结束时间跨天：取向后或向前距离较近的一侧
                int diffToSecond = hourEnd * 60 + 24 * 60 + minuteEnd - (hourBegin * 60 + minuteBegin);
                int diffToFirst = hourBegin * 60 + minuteBegin - hourEnd * 60 - minuteEnd;
                if (diffToSecond < diffToFirst) {
                    diff = diffToSecond;
                } else {
                    diff = -diffToFirst;
                }
            }
            ret[0] = origionBeginTimestamp + TimeFormat.minuteCountToTimestamp(diff);
        }

        return ret;
    }

    /**
     * 抹除秒和毫秒,返回整分钟的时间戳
     */
    public static long getStandardMinute(long origionTimestamp) {
        // Drops the seconds and milliseconds: 90_999 ms gives minute 1 and returns 60_000 ms.
        return minute2ms(ms2Minute(origionTimestamp));
    }

    /**
     * 释放所有的数据
     */
    public static void clear() {
        // After this, showHourMin and showYearMonth return null and the get* label methods return
        // "xx" until initSimpleDataFormat runs again. showMarkerViewTimeFormat has no such
        // fallback.
        mDate = null;
        mMinFormat = null;
        markViewTS = null;

        mMonthFormat = null;
        mYearFormat = null;

        mBottomYM = null;
        mBottomHM = null;
    }

}
