/*
 * Describes an alarm-clock command that sets or cancels a timer, alarm or reminder identified by
 * md5Token, with time, loop count, pause between loops and reminder text. Builder collects values
 * through chained setters, and build() passes itself to the constructor. The constructor copies
 * them into final fields, so later Builder changes do not affect an existing request. The getters
 * turn the enums into numeric codes, and isParamLegal() checks the minimum a command needs.
 */
package com.calverex.smart.android.ble.api.audio;

import android.text.TextUtils;

public class LEAudioAlarmClockRequest {
    private final CMD cmd;
    private final TYPE type;
    private final String md5Token;
    private final int time;
    private final int loopCount;
    private final int loopCountPauseTime;
    private final String reminderText;

    public LEAudioAlarmClockRequest(Builder builder) {
        cmd = builder.cmd;
        type = builder.type;
        md5Token = builder.md5Token;
        time = builder.time;
        loopCount = builder.loopCount;
        loopCountPauseTime = builder.loopCountPauseTime;
        reminderText = builder.reminderText;
    }

    public int getCmd() {
        // Encodes the command by enum position, SETTING as 0 and CANCEL as 1, so reordering CMD
        // changes the codes; cmd must be set, or ordinal() throws NullPointerException.
        return cmd.ordinal();
    }

    public int getLoopCount() {
        return loopCount;
    }

    public int getLoopCountPauseTime() {
        return loopCountPauseTime;
    }

    public String getMd5Token() {
        return md5Token;
    }

    public String getReminderText() {
        // Null and empty text both come back as an empty string.
        return TextUtils.isEmpty(reminderText) ? "" : reminderText;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        // A cancel reports 0xff (255) whatever type holds; otherwise TIMING, ALARM and REMIND give
        // 0, 1 and 2 by ordinal.
        return cmd == CMD.CANCEL ? 0xff : type.ordinal();
    }

    public boolean isParamLegal() {
        if (TextUtils.isEmpty(md5Token))
            return false;

        if (cmd == CMD.SETTING) {
            // Builder's time defaults to 0, so only an explicit -1 fails here; a cancel needs
            // nothing beyond a non-empty token.
            return time != -1;
        }
        return true;
    }

    public static class Builder {
        private CMD cmd;
        private TYPE type;
        private String md5Token;
        private int time;
        private int loopCount;
        private int loopCountPauseTime;
        private String reminderText;

        /**
         * These static accessors read a Builder's fields without building; they return raw values,
         * so reminderText can be null here, unlike getReminderText().
         */
        public static CMD getCmd2(Builder builder) {
            return builder.cmd;
        }

        public static int getLoopCount2(Builder builder) {
            return builder.loopCount;
        }

        public static int getLoopCountPauseTime2(Builder builder) {
            return builder.loopCountPauseTime;
        }

        public static String getMd5Token2(Builder builder) {
            return builder.md5Token;
        }

        public static String getReminderText2(Builder builder) {
            return builder.reminderText;
        }

        public static int getTime2(Builder builder) {
            return builder.time;
        }

        public static TYPE getType2(Builder builder) {
            return builder.type;
        }

        public LEAudioAlarmClockRequest build() {
            return new LEAudioAlarmClockRequest(this);
        }

        public Builder setCmd(CMD cmd) {
            this.cmd = cmd;
            return this;
        }

        public Builder setLoopCount(int loopCount) {
            this.loopCount = loopCount;
            return this;
        }

        public Builder setLoopCountPauseTime(int loopCountPauseTime) {
            this.loopCountPauseTime = loopCountPauseTime;
            return this;
        }

        public Builder setMd5Token(String md5Token) {
            this.md5Token = md5Token;
            return this;
        }

        public Builder setReminderText(String reminderText) {
            this.reminderText = reminderText;
            return this;
        }

        public Builder setTime(int time) {
            this.time = time;
            return this;
        }

        public Builder setType(TYPE type) {
            this.type = type;
            return this;
        }
    }

    public enum CMD {
        SETTING,
        CANCEL
    }

    public enum TYPE {
        TIMING,
        ALARM,
        REMIND
    }
}
