/*
 * Decodes a day of sleep records from raw bytes into a SleepData that holds the date and a list of
 * SleepSegment entries. parse reads the three-byte date header, then turns each following
 * three-byte record into a segment. The segment's state comes from SleepState.fromCode, and its
 * timestamp is built from the header date plus the record's hour and minute. A bad length or an
 * unknown state code stops parsing with an IllegalArgumentException, so a caller gets either a
 * full result or none.
 */
package com.calverex.smart.messagepush.notification.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SleepParse {

    /**
     * Parses the raw byte array into a SleepData object.
     * Raw data: [year - 2000],[month],[day], followed by 3-byte records of [state code],[hour],[minute].
     */
    public static SleepData parse(byte[] data) {
        // The length must be 3 plus a multiple of 3: 3 bytes gives a date with no segments, 9
        // bytes gives two segments, and 8 bytes is rejected. A null array fails here with a
        // NullPointerException.
        if (data.length < 3 || (data.length - 3) % 3 != 0) {
            throw new IllegalArgumentException("Invalid raw data length");
        }

        // Each byte is masked with 0xFF so that values above 127 read as 128 to 255 rather than as
        // negative numbers.
        int year = 2000 + (data[0] & 0xFF);  // 4-digit year
        int month = data[1] & 0xFF;
        int day = data[2] & 0xFF;

        List<SleepSegment> sleepSegments = new ArrayList<>();

        for (int i = 3; i < data.length; i += 3) {
            int stateCode = data[i] & 0xFF;
            int timeHour = data[i + 1] & 0xFF;
            int timeMinute = data[i + 2] & 0xFF;

            SleepState state = SleepState.fromCode(stateCode);
            // Every segment takes the header date and only the hour and minute come from the
            // record, so records after midnight still get the header day.
            SleepSegment segment = new SleepSegment(state, year, month, day, timeHour, timeMinute);
            sleepSegments.add(segment);
        }

        return new SleepData(year, month, day, sleepSegments);
    }

    public static class SleepData {
        private final int year;
        private final int month;
        private final int day;
        private final List<SleepSegment> segments;

        public SleepData(int year, int month, int day, List<SleepSegment> segments) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.segments = segments;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public List<SleepSegment> getSegments() {
            return segments;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(String.format("Date: %04d-%02d-%02d\n", year, month, day));
            for (SleepSegment segment : segments) {
                sb.append(segment.toString()).append("\n");
            }
            return sb.toString();
        }
    }

    public static class SleepSegment {
        private final SleepState state;
        private final long timestamp; // Timestamp in milliseconds
        private final int hour;
        private final int minute;

        // Constructor using raw timestamp
        public SleepSegment(SleepState state, int hour, int minute, long timestamp) {
            this.state = state;
            this.hour = hour;
            this.minute = minute;
            this.timestamp = timestamp;
        }

        // Convenience constructor to convert hour and minute to timestamp
        public SleepSegment(SleepState state, int year, int month, int day, int hour, int minute) {
            this.state = state;
            this.hour = hour;
            this.minute = minute;

            Calendar calendar = Calendar.getInstance();
            // Calendar uses the default time zone and is lenient by default, so out-of-range
            // fields roll over; for example, minute 60 becomes the next hour.
            calendar.set(year, month - 1, day, hour, minute, 0); // Month is zero-based
            calendar.set(Calendar.MILLISECOND, 0);
            this.timestamp = calendar.getTimeInMillis();
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public SleepState getState() {
            return state;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public String toString() {
            return state + " - " + new Date(timestamp);
        }
    }

    public enum SleepState {
        AWAKE(0),   // Awake
        LIGHT(1),   // Light Sleep
        DEEP(2),    // Deep Sleep
        REM(3);     // REM Sleep

        private final int code;

        SleepState(int code) {
            this.code = code;
        }

        /**
         * Searches the four states in order, and any code outside 0 to 3 throws, which ends the
         * whole parse.
         */
        public static SleepState fromCode(int code) {
            for (SleepState state : values()) {
                if (state.code == code) {
                    return state;
                }
            }
            throw new IllegalArgumentException("Unknown sleep state: " + code);
        }

        public int getCode() {
            return code;
        }
    }
}
