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
}
