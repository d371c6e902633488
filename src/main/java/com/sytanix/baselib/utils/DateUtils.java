/*
 * Static helpers that convert between epoch milliseconds and date strings with SimpleDateFormat,
 * and work out day, week, month and year boundaries in the device zone. The overloads pass empty
 * defaults down to the three-argument formatDate and dateToStamp, where an empty or null zone id
 * means the device default zone. Most boundary helpers format the millis with DATE_FORMAT, keep
 * the text before the space, append a fixed time and parse it back, so they rely on formatDate and
 * dateToStamp both using DATE_FORMAT and the same zone. Each call builds its own formatter, so no
 * formatter state is shared between threads.
 */
package com.sytanix.baselib.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT1 = "yyyy/MM/dd HH:mm:ss";
    public static final String DATE_FORMAT2 = "yyyy/MM/dd";
    public static final String DATE_FORMAT4 = "yyyy-MM-dd";
    public static final String DATE_FORMAT5 = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT6 = "yyyy/MM/dd HH:mm";
    public static final String DATE_FORMAT7 = "yyyy.MM.dd HH:mm";
    public static final String DATE_FORMAT8 = "yyyyMMdd_HHmmss";
    public static final String DATE_FORMAT9 = "yyyyMMdd'T'HHmmss'Z'";
    public static final String DATE_FORMAT10 = "HH:mm:ss";
    public static final String DATE_FORMAT11 = "yyyy年MM月dd日";
    public static final String DATE_FORMAT12 = "MM/dd";
    public static final String DATE_FORMAT13 = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    public static final String DATE_FORMAT14 = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DATE_FORMAT15 = "MM/dd HH:mm";
    public static final String DATE_FORMAT16 = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DATE_FORMAT_HHmm = "HH:mm";
    public static final String DATE_FORMAT_MMdd = "MM.dd";
    public static final String DATE_FORMAT_MMDD = "MM-dd";


    public static String formatDate(long date) {
        return formatDate(date, DATE_FORMAT);
    }

    public static String formatDate(long date, String dateFormat) {
        return formatDate(date, dateFormat, "");
    }

    /**
     * A date of zero or below formats the current time instead of the epoch, so 0 yields "now";
     * every caller that passes millis through here inherits this rule.
     */
    public static String formatDate(long date, String dateFormat, String timeZoneId) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        if (!TextUtils.isEmpty(timeZoneId)) {
            sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        return sdf.format(date > 0 ? new Date(date) : new Date());
    }

    public static long dateToStamp(String strTime) throws ParseException {
        return dateToStamp(strTime, DATE_FORMAT);
    }

    public static long dateToStamp(String strTime, String dateFormat) throws ParseException {
        return dateToStamp(strTime, dateFormat, "");
    }

    /**
     * The parse is lenient by default, so out-of-range fields roll over (day 30 of February moves
     * into March), and text that does not match the pattern at its start throws ParseException.
     */
    public static long dateToStamp(String strTime, String dateFormat, String timeZoneId) throws ParseException {
        DateFormat sdf = new SimpleDateFormat(dateFormat);
        if (!TextUtils.isEmpty(timeZoneId)) {
            sdf.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        Date date = sdf.parse(strTime);
        return date.getTime();
    }

    /**
     * Only the year and the day-of-year change; the current hour, minute, second and millisecond
     * are kept, so the result is not midnight.
     */
    public static Calendar getYearFirstDayCalendar(int yearOffset) {
        // 设置为当年第1天
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, yearOffset);
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return calendar;
    }


    /**
     * 时间数字格式化
     *
     * @param number ：时间刻度
     * @return：1显示为01
     */
    public static String unitFormat(int number) {
        String retStr;
        if (number >= 0 && number < 10) {
            retStr = "0" + Integer.toString(number);
        } else {
            retStr = "" + number;
        }
        return retStr;
    }

    /**
     * Pads to three digits for 0 to 99: 7 gives "007", 42 gives "042", while 1234 and -5 are
     * returned as they stand.
     */
    public static String unitFormat2(int number) {
        String retStr;
        if (number >= 0 && number < 10) {
            retStr = "00" + Integer.toString(number);
        } else if (number >= 10 && number < 100) {
            retStr = "0" + Integer.toString(number);
        } else {
            retStr = "" + number;
        }
        return retStr;
    }

//    固定格式     EEE, d-MMM-yyyy HH:mm:ss
//    可选格式(只用于解析)	z：GMT时间 ，CST中国时间
//    CST到GMT格式转换：

    public Date getCST(String date) {
        DateFormat df = new SimpleDateFormat("EEE, d-MMM-yyyy HH:mm:ss z",
                Locale.ENGLISH);
        try {
            return df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The output is always rendered in GMT, so the trailing z prints as GMT whatever zone the
     * device uses.
     */
    public String getGMT(Date date) {
        DateFormat df = new SimpleDateFormat("EEE, d-MMM-yyyy HH:mm:ss z",
                Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        return df.format(date);
    }

    /**
     * 字符串转时间
     *
     * @param dateStr       "2009-10-11 20:20:20"
     */

    public static Date dateStrToDate(String dateStr, String formatPattern) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatPattern);
        return simpleDateFormat.parse(dateStr);
    }

    /**
     * UTC时间转换为本地时间。
     *
     * @param utcDate       UTC时间(例:2016-09-14 14:00:00)
     * @param formatPattern 指定输出日期格式。
     * @return String 返回输出日期格式为formatPattern的本地时间字符串。
     */
    public static String utcToLocal(String utcDate, String formatPattern) {
        if (TextUtils.isEmpty(utcDate)) {
            return "";
        }
        TimeZone utcZone = TimeZone.getTimeZone("UTC");
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormat.setTimeZone(utcZone);
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatPattern);
        try {
            return dateFormat.format(utcFormat.parse(utcDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 本地时间的13位时间戳转换为UTC格式
     *
     * @param mills        13位时间戳
     * @param formatPatten 指定输出格式
     * @return String      返回输出日期格式为formatPattern的utc字符串
     */
    public static String localMillisToUtc(long mills, String formatPatten) {
        return formatDate(localMillisToUtcMills(mills), formatPatten);
    }

    /**
     * UTC时间的13位毫秒转换为13位毫秒的本地时间戳
     *
     * @param utcMills utc的13位毫秒时间戳
     */
    public static long utcMillsToLocalMillis(long utcMills) throws ParseException {
        String utcDate = formatDate(utcMills);
        String localDate = utcToLocal(utcDate);
        return dateToStamp(localDate);
    }

    /**
     * UTC时间转换为本地时间。
     *
     * @param utcDate UTC时间(例:2016-09-14 14:00:00)
     * @return String 返回输出日期格式为yyyy-MM-dd HH:mm:ss的本地时间字符串。
     */
    public static String utcToLocal(String utcDate) {
        return utcToLocal(utcDate, DATE_FORMAT);
    }


    /**
     * UTC时间转换为本地时间。
     *
     * @param utcDate UTC时间(例:2016-09-14T14:00:00Z)、（例:2016-09-14T14:00:00.000Z)
     * @return String 返回输出日期格式为yyyy.MM.dd的本地时间字符串。
     */
    public static String utcToLocal2(String utcDate) {
        if (TextUtils.isEmpty(utcDate)) {
            return "";
        }
        // Drops everything from the first dot and then appends Z, so "2016-09-14T14:00:00.000Z"
        // becomes "2016-09-14T14:00:00Z"; a dotted input that had no Z still gains one here.
        if (utcDate.contains(".")) {
            String[] split = utcDate.split("\\.");
            utcDate = split[0] + "Z";

        }

        // Turns the trailing Z into a zone name after a space to suit the " Z" in the parse
        // pattern, which gives "2016-09-14T14:00:00 UTC".
        utcDate = utcDate.replace("Z", " UTC");
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        try {
            return dateFormat.format(utcFormat.parse(utcDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 返回周一的0点0分的13位时间戳
     */
    public static long getMonday000000() throws ParseException {
        long date = getThisWeek();
        String dateStr = formatDate(date);
        String[] strings = dateStr.split(" ");
        String year = strings[0];
        String localDateStr = year + " 00:00:00";
        return dateToStamp(localDateStr);
    }

    //获取本周星期一
    public static long getThisWeek() {
        Calendar cal = Calendar.getInstance();
        //当前天，在当前星期中，哪一天
        int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
        int day = 0;
        //当前星期中哪一天为星期天
        if (dayWeek == 1) {
            day = 6;
        } else {
            day = dayWeek - 2;
        }
        LogTools.debug("mondayPlus:" + dayWeek);
        // Moves back from the current instant, so the result keeps the current time of day.
        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.add(GregorianCalendar.DATE, -day);
        return currentDate.getTime().getTime();
    }


    //获取今天0点
    public static long getDay000000() throws ParseException {
        return getDay000000(System.currentTimeMillis());
    }

    //获取某天0点
    public static long getDay000000(long time) throws ParseException {
        String dateStr = formatDate(time);
        String[] strings = dateStr.split(" ");
        String year = strings[0];
        String localDateStr = year + " 00:00:00";
        return dateToStamp(localDateStr);
    }

    //获取本年1月1日
    public static long getYearFirstDay000000() throws ParseException {
        String dateStr = formatDate(System.currentTimeMillis());
        String[] strings = dateStr.split(" ");
        String string = strings[0];
        // The year is the text before the first dash of the formatted date, for example "2023"
        // from "2023-06-15".
        String localDateStr = string.split("-")[0] + "-01-01 00:00:00";
        return dateToStamp(localDateStr);
    }

    //获取某一年1月1日
    public static long getYearFirstDay000000(int year) throws ParseException {
        String localDateStr = year + "-01-01 00:00:00";
        return dateToStamp(localDateStr);
    }

    //获取某一年12月31日
    public static long getYearLastDay235959(int year) throws ParseException {
        String localDateStr = year + "-12-31 23:59:59";
        return dateToStamp(localDateStr);
    }

    //获取某一月1号
    public static long getMonthFirstDay000000(String year, String month) throws ParseException {
        // year and month are joined as text, so single-digit months such as "3" also parse, and
        // the lenient parse rolls an out-of-range month like "13" into the next year.
        String localDateStr = year + "-" + month + "-01 00:00:00";
        return dateToStamp(localDateStr);
    }

    public static long getMonthLastDay235959(String year, String month) throws ParseException {
        // The last day comes from getDaysOfMonth on "year/month/01"; year "2023" and month "02"
        // give 28, so the parsed text is "2023-02-28 23:59:59".
        String localDateStr = year + "-" + month + "-" + getDaysOfMonth(year + "/" + month + "/01") + " 23:59:59";
        return dateToStamp(localDateStr);
    }

    //本天23:59:59
    public static long getDay235959() throws ParseException {
        return getDay235959(System.currentTimeMillis());
    }

    //本天23:59:59
    public static long getDay235959(long millis) throws ParseException {
        String dateStr = formatDate(millis);
        String[] strings = dateStr.split(" ");
        String localDateStr = strings[0];
        return dateToStamp(localDateStr + " 23:59:59");
    }


    /**
     * 本地时间转换为UTC时间
     *
     * @param mills 本地时间的13位毫秒
     */
    public static long localMillisToUtcMills(long mills) {
        // 1、取得本地时间：
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mills);
        // 2、取得时间偏移量：
        int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);
        // 3、取得夏令时差：
        int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);
        // 4、从本地时间里扣除这些差量，即可以取得UTC时间：
        cal.add(java.util.Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        return cal.getTimeInMillis();
    }

    /**
     * The day before March 1 is February 29 only in a leap year; set leaves the time-of-day fields
     * untouched, and they do not affect the day.
     */
    public static boolean isLeapYear(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, Calendar.MARCH, 1);
        calendar.add(Calendar.DATE, -1);
        System.out.println();
        return calendar.get(Calendar.DAY_OF_MONTH) == 29;
    }

    /**
     * Expects "yyyy/MM/dd"; a parse failure is rethrown unchecked, and getActualMaximum gives the
     * day count of that month, such as 29 for "2024/02/01".
     */
    public static int getDaysOfMonth(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date dateD = null;
        try {
            dateD = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateD);
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * Returns the raw Calendar value, from 1 for Sunday through 7 for Saturday.
     */
    public static int getTodayWeek() {
        Calendar calendar = Calendar.getInstance();
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        return day_of_week;
    }


    public static boolean isYesterday(String dateText) {
        return isYesterday(dateText, "");
    }

    /**
     * An empty or null timeZoneId leaves the formatter in the device zone.
     */
    public static boolean isYesterday(String dateText, String timeZoneId) {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Yesterday is taken in the device zone but formatted in timeZoneId when one is given.
        // dateText must be exactly "yyyy-MM-dd". A null dateText gives false.
        calendar.add(Calendar.DATE, -1);
        Date yesterday = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (!TextUtils.isEmpty(timeZoneId)) {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        String format = simpleDateFormat.format(yesterday);
        return format.equals(dateText);
    }


    public static boolean isToday(String dateText) {
        return isToday(dateText, "");
    }

    /**
     * Today is the current instant formatted as "yyyy-MM-dd" in timeZoneId, or in the device zone
     * when the id is empty or null.
     */
    public static boolean isToday(String dateText, String timeZoneId) {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (!TextUtils.isEmpty(timeZoneId)) {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        // Calls equals on dateText, so a null dateText throws NullPointerException.
        return dateText.equals(simpleDateFormat.format(date));
    }
}
