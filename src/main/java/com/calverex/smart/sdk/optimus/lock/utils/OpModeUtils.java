/*
 * Builds hex command strings that add, cancel, remove or update a user's unlock method, remove a
 * member or change a member's time limits. It also maps a numeric function code to the device's
 * datapoint id through LockUtil. The builders share one set of encodings. User type 10 or 50
 * becomes "01" and any other type "00". Ids and counts are hex, left-padded to two digits only
 * when they have one. Unlock ids arrive as text with a hyphen: the part before the first hyphen is
 * a datapoint id, and the part after it is copied into the command as the lock-side id.
 */
package com.calverex.smart.sdk.optimus.lock.utils;

import android.text.TextUtils;

import com.calverex.smart.sdk.optimus.lock.bean.ble.OpModeRequest;
import com.calverex.smart.sdk.optimus.lock.bean.ble.ScheduleBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.TimeScheduleInfo;

public class OpModeUtils {

    /**
     * A fixed time segment that add and update commands append in place of a computed validity
     * window. The cancel command's literal repeats it after "FF".
     */
    public static final String PERMANENT_TIME = "386cd30072bc9b7f000000000000000000";

    /**
     * Output order is unlock type byte, "00", admin byte, user id, "FF", PERMANENT_TIME, times,
     * password length and password data. Card is 02, face 04 and fingerprint 03; any other type,
     * including password, is 01.
     */
    public static String parseAddOpModeToCommand(OpModeRequest requestData) {
        StringBuilder typeBuilder = new StringBuilder();
        String admin_type = requestData.getUserType() == 10 || requestData.getUserType() == 50 ? "01" : "00";


        // Only single-digit ids are padded, so an id above 255 produces more than two hex digits.
        String userId = Integer.toHexString(requestData.getLockUserId());

        if (userId.length() == 1) {
            userId = "0" + userId;
        }
        switch (requestData.getUnlockType()) {
            case "unlock_card": {
                typeBuilder.append("02");
                break;
            }
            case "unlock_face": {
                typeBuilder.append("04");
                break;
            }
            case "unlock_fingerprint": {
                typeBuilder.append("03");
                break;
            }
            default: {
                typeBuilder.append("01");
            }
        }
        // "0" followed by the int 0 appends "00".
        typeBuilder.append("0").append(0).append(admin_type).append(userId).append("FF").append(PERMANENT_TIME);
        String times;

        // Only counts 1 to 254 are encoded, so 10 becomes "0a". Zero, negative values and 255 or
        // more become "00".
        if ( requestData.getTimes() > 0 && requestData.getTimes() < 255) {
            times = Integer.toHexString( requestData.getTimes());
            if (times.length() == 1) {
                times = "0" + times;
            }
        } else {
            times = "00";
        }

        String pwdCommand;
        String pwdLengthCommand;
        // Password bytes are sent only for unlock_password with a non-empty password. Every other
        // case sends "01" as both the length and the data placeholder.
        if (TextUtils.equals("unlock_password", requestData.getUnlockType()) && !TextUtils.isEmpty(requestData.getPassword())) {
            pwdLengthCommand = Integer.toHexString(requestData.getPassword().length());
            if (pwdLengthCommand.length() == 1) {
                pwdLengthCommand = "0" + pwdLengthCommand;
            }
            StringBuilder sb = new StringBuilder();
            // Each character is prefixed with "0", so "4821" becomes "04080201".
            for (int i = 0; i < requestData.getPassword().length(); i++) {
                sb.append("0").append(requestData.getPassword().charAt(i));
            }
            pwdCommand = sb.toString();
        } else {
            pwdCommand = "01";
            pwdLengthCommand = "01";
        }

        return typeBuilder.append(times).append(pwdLengthCommand).append(pwdCommand).toString();
    }

    /**
     * Output is "03", then Integer.toHexString(254), which is "fe", then the user type byte and
     * the id. It ends with a fixed tail made of "FF", the PERMANENT_TIME digits and "000101". For
     * example, id 5 with user type 10 starts "03fe0105FF".
     */
    public static String parseCancelOpModeToCommand(int lockUserId, int userType) {
        StringBuilder builder = new StringBuilder();

        String userTypeCommand = "00";

        switch (userType) {
            case 10:
            case 50: {
                userTypeCommand = "01";
                break;
            }
        }

        String adminId = Integer.toHexString(lockUserId);

        if (adminId.length() == 1) {
            adminId = "0" + adminId;
        }


        builder.append("03")
                .append(Integer.toHexString(254))
                .append(userTypeCommand)
                .append(adminId)
                .append("FF386cd30072bc9b7f000000000000000000000101");


        return builder.toString();
    }

    /**
     * Output is "0000", the user type byte, the id and "FF00". For example, id 18 with user type 0
     * gives "00000012FF00".
     */
    public static String parseRemoveMemberToCommand(int lockUserId, int userType) {
        String userTypeCommand = userType == 10 || userType == 50 ? "01" : "00";

        String adminId = Integer.toHexString(lockUserId);

        if (adminId.length() == 1) {
            adminId = "0" + adminId;
        }

        return "0000" + userTypeCommand + adminId + "FF00";
    }


    /**
     * Codes 1 and 8 both resolve unlock_password, 5 resolves unlock_hand and 6 resolves
     * unlock_finger_vein. Any unlisted code, such as 0 or 7, returns "00" without calling
     * LockUtil.
     */
    public static String parseUnlockTypeId(String deviceId, int functionCode) {
        String unlockId = "00";
        switch (functionCode) {
            case 1: {
                unlockId = LockUtil.convertCode2Id(deviceId, "unlock_password");
                break;
            }
            case 2: {
                unlockId = LockUtil.convertCode2Id(deviceId, "unlock_card");
                break;
            }
            case 3: {
                unlockId = LockUtil.convertCode2Id(deviceId, "unlock_fingerprint");
                break;
            }
            case 4: {
                unlockId = LockUtil.convertCode2Id(deviceId, "unlock_face");
                break;
            }
            case 6: {
                unlockId = LockUtil.convertCode2Id(deviceId, "unlock_finger_vein");
                break;
            }
            case 5: {
                unlockId = LockUtil.convertCode2Id(deviceId, "unlock_hand");
                break;
            }
            case 8: {
                unlockId = LockUtil.convertCode2Id(deviceId, "unlock_password");
                break;
            }
        }
        return unlockId;
    }

    /**
     * deviceId is used only to turn the datapoint id before the hyphen into an unlock code.
     * unlockDpId must contain a hyphen with text after it, or indexing [1] throws
     * ArrayIndexOutOfBoundsException. Output is type byte, "00", user type byte, user id,
     * lock-side id and "01".
     */
    public static String parseRemoveOpModeToCommand(String deviceId, int userId, int userType, String unlockDpId) {

        String adminId = Integer.toHexString(userId);

        if (adminId.length() == 1) {
            adminId = "0" + adminId;
        }

        String typeCommand;

        String type = LockUtil.convertId2Code(deviceId, unlockDpId.split("-")[0]);
        StringBuilder builder = new StringBuilder();

        // Uses the same type bytes as the add command, plus 05 for hand and 06 for finger vein.
        // Any other code, password included, gives 01.
        switch (type) {

            case "unlock_card":
                typeCommand = "02";
                break;
            case "unlock_face":
                typeCommand = "04";
                break;
            case "unlock_hand":
                typeCommand = "05";
                break;
            case "unlock_finger_vein":
                typeCommand = "06";
                break;
            case "unlock_fingerprint":
                typeCommand = "03";
                break;
            default:
                typeCommand = "01";
        }

        builder.append(typeCommand).append("0").append(0);

        String userTypeCommand = "00";

        switch (userType) {
            case 10:
            case 50: {
                userTypeCommand = "01";
                break;
            }
        }

        // The lock-side id is copied as text, not converted to hex, and padded only when it is one
        // character. So "12-3" gives "03" and "12-10" gives "10".
        String lockId = unlockDpId.split("-")[1];
        if (lockId.length() == 1) {
            lockId = "0" + lockId;
        }


        builder.append(userTypeCommand)
                .append(adminId)
                .append(lockId).append("01");

        return builder.toString();
    }

    /**
     * Output order is "01", reserved "00", admin byte, user id, lock-side unlock id,
     * PERMANENT_TIME, times, password length and password data. The add command checks the unlock
     * type first; here any non-empty password is encoded.
     */
    public static String parseUpdateOpModeToCommand(OpModeRequest requestData) {
        String admin_type = requestData.getUserType() == 10 || requestData.getUserType() == 50 ? "01" : "00";
        String userId = Integer.toHexString(requestData.getLockUserId());
        if (userId.length() == 1) {
            userId = "0" + userId;
        }

        StringBuilder builder = new StringBuilder();
        String reserved = builder.append("0").append(0).toString();

        // getUnlockId() must contain a hyphen followed by text, or this throws
        // ArrayIndexOutOfBoundsException.
        String unlock_id = requestData.getUnlockId().split("-")[1];

        if (unlock_id.length() == 1) {
            unlock_id = "0" + unlock_id;
        }


        String times;

        if ( requestData.getTimes() > 0 && requestData.getTimes() < 255) {
            times = Integer.toHexString( requestData.getTimes());
            if (times.length() == 1) {
                times = "0" + times;
            }
        } else {
            times = "00";
        }

        String pwdCommand;
        String pwdLengthCommand;

        String password = requestData.getPassword();

        if (!TextUtils.isEmpty(password)) {
            pwdLengthCommand = Integer.toHexString(password.length());
            if (pwdLengthCommand.length() == 1) {
                pwdLengthCommand = "0" + pwdLengthCommand;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < password.length(); i++) {
                sb.append("0").append(password.charAt(i));
            }
            pwdCommand = sb.toString();
        } else {
            pwdCommand = "01";
            pwdLengthCommand = "01";
        }

        return new StringBuilder().append("01").append(reserved).append(admin_type).append(userId).append(unlock_id)
                .append(PERMANENT_TIME)
                .append(times).append(pwdLengthCommand).append(pwdCommand).toString();
    }

    /**
     * Output order is "0000", user type byte, user id and "FF". Then come the unpadded hex
     * effective and expiry times, the schedule flag, "000000", the working day, the weekly start
     * and end, and a closing "000000".
     */
    public static String parseUpdateMemberTimeToCommand(int userId, int userType, TimeScheduleInfo timeInfo) {

        String userTypeCommand = "00";
        switch (userType) {
            case 10:
            case 50: {
                userTypeCommand = "01";
                break;
            }
        }

        String userIdCommand = Integer.toHexString(userId);
        if (userIdCommand.length() == 1) {
            userIdCommand = "0" + userIdCommand;
        }
        String effectiveTime = Long.toHexString(timeInfo.getEffectiveTime());
        String invalidTime = Long.toHexString(timeInfo.getExpiredTime());

        String scheduleFlag = "00";

        String workingDay = "00";
        String effectiveTimeWeek = "0000";
        String invalidTimeWeek = "0000";


        // As in LockV2Utils, a weekly window is encoded only for exactly one schedule entry that
        // is not all-day. Otherwise the flag stays "00" with zeroed day and times.
        if (timeInfo.getScheduleDetails().size() == 1) {
            ScheduleBean bean = timeInfo.getScheduleDetails().get(0);
            if (!bean.allDay) {
                scheduleFlag = "02";
                workingDay = Integer.toHexString(bean.workingDay);
                if (workingDay.length() == 1) {
                    workingDay = "0" + workingDay;
                }
                effectiveTimeWeek = LockV2Utils.getScheduleTime(bean.effectiveTime);
                invalidTimeWeek = LockV2Utils.getScheduleTime(bean.invalidTime);
            }
        }

        StringBuilder builder = new StringBuilder().append(effectiveTime)
                .append(invalidTime)
                .append(scheduleFlag)
                .append("000000").append(workingDay);

        builder.append(effectiveTimeWeek).append(invalidTimeWeek);

        return new StringBuilder().append("0000").append(userTypeCommand).append(userIdCommand).append("FF")
                .append(builder.toString())
                .append("000000").toString();
    }
}
