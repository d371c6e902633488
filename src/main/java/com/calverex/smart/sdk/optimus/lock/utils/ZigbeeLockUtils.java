/*
 * Builds hex command strings that add, cancel and remove unlock methods, and converts weekday sets
 * to and from a seven-bit mask. Private helpers produce the type byte, the admin byte, a
 * four-digit user id and a hardware id. The public builders concatenate these in fixed orders.
 * SN_DEFAULT fills the hardware-id slot in add and cancel commands and is the fallback when a
 * hardware id cannot be read.
 */
package com.calverex.smart.sdk.optimus.lock.utils;

import android.text.TextUtils;

import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.optimus.lock.api.zigbee.request.OpModeAddRequest;
import com.calverex.smart.optimus.lock.api.zigbee.request.ScheduleBean;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ZigbeeLockUtils {

    /**
     * A fixed four-digit hex value used where a command needs a hardware id it does not take as
     * input.
     */
    public static final String SN_DEFAULT = "03e7";

    /**
     * 星期集合转为十六进制字符串（位序：周日、周一……周六）
     */
    public static String convertWorkingDay(Set<ScheduleBean.DayOfWeek> weekFlagList) {
        // A null or empty set gives "00". Otherwise seven '0' characters stand for Sunday through
        // Saturday, and each listed day sets its character to '1'. The string is read as binary,
        // so Sunday is 64 and Saturday 1. For example, Monday and Friday give "0100010", which is
        // 34 and encodes as "22".
        String hexResult = "00";
        if (weekFlagList != null && !weekFlagList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append("0000000");
            for (ScheduleBean.DayOfWeek dayOfWeek : weekFlagList) {
                switch (dayOfWeek) {
                    case MONDAY: {
                        builder.replace(1, 2, "1");
                        break;
                    }
                    case TUESDAY: {
                        builder.replace(2, 3, "1");
                        break;
                    }
                    case WEDNESDAY: {
                        builder.replace(3, 4, "1");
                        break;
                    }
                    case THURSDAY: {
                        builder.replace(4, 5, "1");
                        break;
                    }
                    case FRIDAY: {
                        builder.replace(5, 6, "1");
                        break;
                    }
                    case SATURDAY: {
                        builder.replace(6, 7, "1");
                        break;
                    }
                    case SUNDAY: {
                        builder.replace(0, 1, "1");
                        break;
                    }
                }
            }
            L.i("convertWorkingDay", "dayOfWeekCount:" + builder);
            // Seven bits are at most 127, which is "7f", so the result is at most two digits
            // before padding.
            hexResult = Integer.toHexString(Integer.parseInt(builder.toString(), 2));
            L.i("convertWorkingDay", "hexString:" + hexResult);
            if (hexResult.length() == 1) {
                hexResult = "0" + hexResult;
            } else if (hexResult.length() != 2) {
                hexResult = "00";
            }
        }
        return hexResult;
    }

    /**
     * User type 10 or 50 gives "01"; every other value gives "00".
     */
    private static String getAdmin(int userType) {
        String admin_type = (userType == 10 || userType == 50 ? "01" : "00");
        return admin_type;
    }

    /**
     * With a hyphen, takes the text after the first hyphen and left-pads it with zeros to four
     * characters; longer text is kept as is. "a-" splits to one element, so the lookup throws, is
     * caught and yields "03e7". Without a hyphen the whole string is returned unchanged, and a
     * null argument throws before the try.
     */
    private static String getHardwareId(String unlock_id_Temp) {
        String hardwareId;
        if (unlock_id_Temp.contains("-")) {
            try {
                String[] hardwares = unlock_id_Temp.split("-");
                hardwareId = hardwares[1];
                if (hardwareId.length() == 1) {
                    hardwareId = "000" + hardwareId;
                } else if (hardwareId.length() == 2) {
                    hardwareId = "00" + hardwareId;
                } else if (hardwareId.length() == 3) {
                    hardwareId = "0" + hardwareId;
                }
            } catch (Exception e) {
                e.printStackTrace();
                hardwareId = "03e7";
            }
        } else {
            hardwareId = unlock_id_Temp;
        }
        return hardwareId;
    }

    /**
     * The id is converted to hex and padded to four digits, so 26 gives "001a". Values above
     * 0xffff keep their longer form.
     */
    private static String getLockUserId(int userId) {
        String adminId = Integer.toHexString(userId);
        if (adminId.length() == 1) {
            adminId = "000" + adminId;
        } else if (adminId.length() == 2) {
            adminId = "00" + adminId;
        } else if (adminId.length() == 3) {
            adminId = "0" + adminId;
        }
        return adminId;
    }

    /**
     * Appends each character's code in hex without padding, so "12" gives "3132". A null argument
     * throws NullPointerException.
     */
    public static String getPassword(String pwd) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pwd.length(); i++) {
            sb.append(Integer.toHexString(pwd.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * A null, empty or unknown type gives "00". This differs from OpModeUtils, where unknown types
     * give "01".
     */
    private static String getType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "00";
        } else {
            switch (type) {
                case "unlock_fingerprint":
                    return "03";
                case "unlock_card":
                    return "02";
                case "unlock_password":
                    return "01";
                case "unlock_face":
                    return "04";
                default:
                    return "00";
            }
        }
    }

    /**
     * 密码转命令组装
     */
    public static String parseAddOpModePwdToCommand(OpModeAddRequest opModeAddRequest) {
        // Output is "08", "00", admin byte, user id, then a fixed block of SN_DEFAULT's digits
        // followed by zeros, then the hex password.
        String userId = getLockUserId(opModeAddRequest.getLockUserId());
        return "0800" + getAdmin(opModeAddRequest.getUserType())
                + userId + "03e7000000000000000000000000000000" + getPassword(opModeAddRequest.getPassword());
    }

    /**
     * 转命令组装
     */
    public static String parseAddOpModeToCommand(OpModeAddRequest opModeAddRequest) {
        String userId = getLockUserId(opModeAddRequest.getLockUserId());
        String admin = getAdmin(opModeAddRequest.getUserType());
        // For example, a card for user 5 with user type 0 gives "0200000005" followed by "03e7".
        return getType(opModeAddRequest.getUnlockType()) + "00" + admin + userId + SN_DEFAULT;
    }

    /**
     * 取消转命令组装
     *
     * @param unlockType 类型
     * @param lockUserId 锁上用户id
     * @param userType   用户类型
     */

    public static String parseCancelOpModeToCommand(String unlockType, int lockUserId, int userType) {
        String typeCommand = getType(unlockType);
        String admin = getAdmin(userType);
        String userId = getLockUserId(lockUserId);
        // "fe" takes the slot that the add command fills with "00".
        String stop = "fe";
        return typeCommand + stop + admin + userId + SN_DEFAULT;
    }

    /**
     * 删除成员转命令组装
     *
     * @param unlockType 类型
     * @param lockUserId 锁上用户id
     * @param userType   用户类型
     * @param unlockId   锁用户的 id
     */
    public static String parseRemoveOpModeToCommand(String unlockType, int lockUserId, int userType, String unlockId, boolean isEnable) {
        String type = getType(unlockType);
        String id = "00";
        String admin = getAdmin(userType);
        String userId = getLockUserId(lockUserId);

        String sn = getHardwareId(unlockId);
        // The flag is inverted: enabled sends "00" and disabled sends "01". The second field is
        // always "00".
        String enable = isEnable ? "00" : "01";
        return new StringBuilder().append(type).append(id).append(admin).append(userId).append(sn).append(enable).toString();
    }

    /**
     * workingDay to DayOfWeek
     */
    public static Set<ScheduleBean.DayOfWeek> parseWorkingDay(int workingDay) {
        // Reverses convertWorkingDay, and zero gives an empty set. The binary text is read as a
        // decimal number and formatted with %07d to left-pad it to seven digits; 34 becomes
        // "100010" and then "0100010". The characters map left to right to Sunday through
        // Saturday, here Monday and Friday.
        Set<ScheduleBean.DayOfWeek> weekFlag = new HashSet<>();
        if (0 != workingDay) {
            String binary = Integer.toBinaryString(workingDay);
            binary = String.format(Locale.CHINA, "%07d", Integer.parseInt(binary));
            StringBuilder stringBuilder = new StringBuilder(binary);
            if (TextUtils.equals(stringBuilder.substring(0, 1), "1")) {
                weekFlag.add(ScheduleBean.DayOfWeek.SUNDAY);
            }
            if (TextUtils.equals(stringBuilder.substring(1, 2), "1")) {
                weekFlag.add(ScheduleBean.DayOfWeek.MONDAY);
            }
            if (TextUtils.equals(stringBuilder.substring(2, 3), "1")) {
                weekFlag.add(ScheduleBean.DayOfWeek.TUESDAY);
            }
            if (TextUtils.equals(stringBuilder.substring(3, 4), "1")) {
                weekFlag.add(ScheduleBean.DayOfWeek.WEDNESDAY);
            }
            if (TextUtils.equals(stringBuilder.substring(4, 5), "1")) {
                weekFlag.add(ScheduleBean.DayOfWeek.THURSDAY);
            }
            if (TextUtils.equals(stringBuilder.substring(5, 6), "1")) {
                weekFlag.add(ScheduleBean.DayOfWeek.FRIDAY);
            }
            if (TextUtils.equals(stringBuilder.substring(6, 7), "1")) {
                weekFlag.add(ScheduleBean.DayOfWeek.SATURDAY);
            }
        }
        return weekFlag;
    }


}
