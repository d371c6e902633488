/*
 * Masks phone numbers and email addresses for display by putting a fixed **** in place of a middle
 * stretch, keeping a leading part and the tail; inputs too short to mask come back unchanged.
 */
package com.calverex.smart.device.sharedevice.sdk.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MaskNumberUtil {

    /**
     * 掩码手机号：带国际区号时保留区号和随后三位，否则保留前三位；末四位保留，中间替换为 ****
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }

        // The country code lazily takes as few digits as possible, so +8613812345678 splits
        // 8|613|81234|5678 and masks to +8613****5678, never showing more than allowed.
        Pattern pattern = Pattern.compile("(\\+\\d{1,3}?)(\\d{3})(\\d+)(\\d{4})");
        Matcher matcher = pattern.matcher(phoneNumber);

        if (matcher.matches()) {
            return matcher.group(1) + matcher.group(2) + "****" + matcher.group(4);
        }

        // Reached for inputs without a leading + or ones the pattern rejects, such as numbers with
        // spaces; at exactly 7 characters the kept parts cover everything, so 1234567 becomes
        // 123****4567.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 掩码邮箱：保留前三位和 @ 之后的部分，中间替换为 ****
     */
    public static String maskEmail(String email) {
        if (email == null) {
            return email;
        }

        int atIndex = email.indexOf("@");
        if (atIndex <= 2) {
            // 邮箱地址太短，无法掩码
            return email;
        }

        return email.substring(0, 3) + "****" + email.substring(atIndex);
    }
}
