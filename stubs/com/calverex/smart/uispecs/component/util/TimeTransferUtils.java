// Stand-in for the maker's UI kit time helper: converts between a count of seconds and hours,
// minutes and seconds.
package com.calverex.smart.uispecs.component.util;

public final class TimeTransferUtils {
    private TimeTransferUtils() {
    }

    /** The seconds in {hours, minutes, seconds}. */
    public static long hmsToS(int[] hms) {
        return hms[0] * 3600L + hms[1] * 60L + hms[2];
    }

    /** {hours, minutes, seconds} of the given number of seconds. */
    public static int[] sToHms(int seconds) {
        return new int[] {seconds / 3600, seconds % 3600 / 60, seconds % 60};
    }

    /** "GMT+08:00" style name of the time zone with the given id (the default zone when blank). */
    public static String displayTimeZone(String timeZoneId) {
        java.util.TimeZone zone = timeZoneId == null || timeZoneId.isEmpty()
                ? java.util.TimeZone.getDefault() : java.util.TimeZone.getTimeZone(timeZoneId);
        int minutes = zone.getRawOffset() / 60000;
        return String.format(java.util.Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+",
                Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /** "HH:mm" as "a hh:mm"; input that does not parse comes back unchanged. */
    public static String twentyfourTo12(String time) {
        if (time == null) return null;
        try {
            java.util.Date date = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).parse(time);
            return new java.text.SimpleDateFormat("a hh:mm", java.util.Locale.getDefault()).format(date);
        } catch (java.text.ParseException e) {
            return time;
        }
    }

    /** "next day" when the "HH:mm" end comes before the start, else "today". */
    public static String judgeDay(android.content.Context context, String start, String end) {
        return context.getString(end.compareTo(start) < 0
                ? com.calverex.smart.uispecs.R.string.scene_next_day : com.calverex.smart.uispecs.R.string.scene_today);
    }
}
