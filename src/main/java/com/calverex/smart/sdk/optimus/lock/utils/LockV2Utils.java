/*
 * Builds the hex command string that carries a temporary password to a lock, and decrypts
 * AES-encrypted passwords. parseTempPasswordBeanToCommand joins hex fields taken from a
 * PasswordRequest in a fixed order. It calls getScheduleTime to turn minute-of-day values into an
 * hour byte and a minute byte. A modify request gets an extra leading sequence byte. The class
 * keeps no state.
 */
package com.calverex.smart.sdk.optimus.lock.utils;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.AESUtil;
import com.calverex.smart.sdk.optimus.lock.bean.ble.PasswordRequest;
import com.calverex.smart.sdk.optimus.lock.bean.ble.ScheduleBean;

public class LockV2Utils {

    /**
     * The key string's default-charset bytes become the AES key. Any failure is caught, its stack
     * trace printed, and an empty string returned, including a null key failing in getBytes. A
     * caller therefore cannot tell a failed decryption from an empty password.
     */
    public static String getDecryptPwd(String aesKey, String encryptPwd) {
        try {
            AESUtil util = new AESUtil();
            util.setALGO("AES");
            util.setKeyValue(aesKey.getBytes());
            return util.decrypt(encryptPwd);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Splits the count into hour = time / 60 and minute = time % 60, each as two lowercase hex
     * digits. For example, 570 gives hour 9 and minute 30, so the result is "091e". A part needing
     * more than two digits becomes "00", as does a negative minute part, whose hex form is eight
     * digits.
     */
    public static String getScheduleTime(int time) {
        int hour = time / 60;
        int min = time % 60;
        String hourString = Integer.toHexString(hour);
        String minString = Integer.toHexString(min);
        if (hourString.length() == 1) {
            hourString = "0" + hourString;
        } else if (hourString.length() != 2) {
            hourString = "00";
        }
        if (minString.length() == 1) {
            minString = "0" + minString;
        } else if (minString.length() != 2) {
            minString = "00";
        }
        return hourString.concat(minString);
    }

    /**
     * Field order is times flag, effective time, invalid time, schedule flag, six reserved zero
     * digits, working day, weekly start, weekly end, times, password length and password digits.
     * The effective and invalid times come from Long.toHexString without padding, so their width
     * depends on the value.
     */
    public static String parseTempPasswordBeanToCommand(String type, PasswordRequest requestData) {
        String times_flag = "01";
        String times;

        // A zero count gives times "00" with flag "01". Any other count gives flag "00" and two
        // hex digits, so 20 becomes "14". A count needing more than two digits falls back to "01".
        if (requestData.getAvailTime() == 0) {
            times = "00";
        } else {
            times = Integer.toHexString(requestData.getAvailTime());
            if (times.length() == 1) {
                times = "0" + times;
            } else if (times.length() != 2) {
                times = "01";
            }
            times_flag = "00";
        }


        //有效时间
        String effectiveTime = Long.toHexString(requestData.getEffectiveTime());
        //无效时间
        String invalidTime = Long.toHexString(requestData.getInvalidTime());

        // These defaults mean "no weekly schedule". They change only when the list holds exactly
        // one entry and that entry is not all-day, so lists with zero or several entries keep
        // them.
        String schedule_flag = "00";
        String wording_day = "00";
        String week_time = "0000";
        String invalid_time = "0000";

        if (requestData.getSchedule().size() == 1) {
            ScheduleBean bean = requestData.getSchedule().get(0);
            if (!bean.allDay) {
                schedule_flag = "02";
                // The working day is only left-padded to two digits, not cut, so a value above 255
                // widens the field.
                wording_day = Integer.toHexString(bean.workingDay);
                if (wording_day.length() == 1) {
                    wording_day = "0" + wording_day;
                }
                week_time = getScheduleTime(bean.effectiveTime);
                invalid_time = getScheduleTime(bean.invalidTime);
            }
        }


        String passCode;
        String pwd = requestData.getPassword();
        // A null password encodes as length "00" and data "00", because pwd "0" yields "00" in the
        // loop below.
        if (pwd == null) {
            pwd = "0";
            passCode = "0";
        } else {
            // The length is in hex, so a six-character password gives "06".
            passCode = Integer.toHexString(pwd.length());
        }
        if (passCode.length() == 1) {
            passCode = "0" + passCode;
        }
        StringBuilder sb = new StringBuilder();
        // Each character is prefixed with "0", so "123456" becomes "010203040506", one byte per
        // digit.
        for (int i = 0; i < pwd.length(); i++) {
            sb.append("0").append(pwd.charAt(i));
        }

        String pwdHex = sb.toString();
        // An empty, non-null password leaves the builder empty and is sent as "00" with length
        // "00".
        if (TextUtils.isEmpty(pwdHex)) {
            pwdHex = "00";
        }

        StringBuilder builder = new StringBuilder()
                .append(times_flag)
                .append(effectiveTime)
                .append(invalidTime)
                .append(schedule_flag)
                .append("000000")
                .append(wording_day)
                .append(week_time)
                .append(invalid_time)
                .append(times);
        builder.append(passCode).append(pwdHex);

        // Only the modify type prepends the sequence number as at least two hex digits, so sn 3
        // gives "03".
        if (TextUtils.equals(type, "temporary_password_modify")) {
            String flag = Integer.toHexString(requestData.getSn());
            if (flag.length() == 1) {
                flag = "0" + flag;
            }
            return flag.concat(builder.toString());
        } else {

            return builder.toString();
        }
    }
}
