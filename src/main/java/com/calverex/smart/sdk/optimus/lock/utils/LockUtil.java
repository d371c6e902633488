/*
 * Stateless helpers that prepare lock data. They turn weekday sets into a one-byte bitmask and
 * back, and map data point codes to ids and back through the device schema. They also encrypt a
 * password with the device's local key and encode a temporary password bean as a hex command
 * string. parseTempPasswordBeanToCommand depends on convertWorkingDay and getScheduleTime, and it
 * writes the computed weekday mask back into the schedule bean it encodes. convertUnlockId and
 * convertUnlockRelation are inverses built on convertCode2Id and convertId2Code.
 */
package com.calverex.smart.sdk.optimus.lock.utils;

import android.text.TextUtils;


import app.device.TextAndConfigUtils;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.smart.android.common.utils.AESUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.optimus.lock.api.bean.UnlockRelation;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.InnerTempPasswordBean;
import com.calverex.smart.sdk.optimus.lock.bean.ble.ScheduleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LockUtil {
    /**
     * Returns two hex digits: e.g. {MONDAY, FRIDAY} sums 2+32=34, giving "22"; all seven days give
     * 127, "7f"; a null or empty set gives "00".
     */
    public static String convertWorkingDay(Set<ScheduleBean.DayOfWeek> set) {
        int bit;
        if (set == null || set.isEmpty()) {
            return "00";
        }
        // one bit per day, Sunday is the lowest
        int sum = 0;
        for (ScheduleBean.DayOfWeek dayOfWeek : set) {
            switch (dayOfWeek) {
                case SUNDAY:
                    bit = 1;
                    break;
                case MONDAY:
                    bit = 2;
                    break;
                case TUESDAY:
                    bit = 4;
                    break;
                case WEDNESDAY:
                    bit = 8;
                    break;
                case THURSDAY:
                    bit = 16;
                    break;
                case FRIDAY:
                    bit = 32;
                    break;
                case SATURDAY:
                    bit = 64;
                    break;
                default:
                    bit = 0;
                    break;
            }
            sum += bit;
        }
        String hexString = Integer.toHexString(sum);
        // A one-digit sum is left-padded, so {SUNDAY} alone gives "01"; the sum is at most 127, so
        // the result never exceeds two digits.
        return hexString.length() == 1 ? "0".concat(hexString) : hexString.length() == 2 ? hexString : "00";
    }

    /**
     * Tests each day's getBit against the mask; bits that match no day are ignored and 0 returns
     * an empty set.
     */
    public static Set<ScheduleBean.DayOfWeek> parseWorkingDay(int workingDay) {
        HashSet hashSet = new HashSet();
        if (workingDay == 0) {
            return hashSet;
        }
        if ((ScheduleBean.DayOfWeek.SUNDAY.getBit() & workingDay) != 0) {
            hashSet.add(ScheduleBean.DayOfWeek.SUNDAY);
        }
        if ((ScheduleBean.DayOfWeek.MONDAY.getBit() & workingDay) != 0) {
            hashSet.add(ScheduleBean.DayOfWeek.MONDAY);
        }
        if ((ScheduleBean.DayOfWeek.TUESDAY.getBit() & workingDay) != 0) {
            hashSet.add(ScheduleBean.DayOfWeek.TUESDAY);
        }
        if ((ScheduleBean.DayOfWeek.WEDNESDAY.getBit() & workingDay) != 0) {
            hashSet.add(ScheduleBean.DayOfWeek.WEDNESDAY);
        }
        if ((ScheduleBean.DayOfWeek.THURSDAY.getBit() & workingDay) != 0) {
            hashSet.add(ScheduleBean.DayOfWeek.THURSDAY);
        }
        if ((ScheduleBean.DayOfWeek.FRIDAY.getBit() & workingDay) != 0) {
            hashSet.add(ScheduleBean.DayOfWeek.FRIDAY);
        }
        if ((workingDay & ScheduleBean.DayOfWeek.SATURDAY.getBit()) != 0) {
            hashSet.add(ScheduleBean.DayOfWeek.SATURDAY);
        }
        return hashSet;
    }

    /**
     * Converts a single data point code through a one-entry map and returns the first resulting
     * key, or "" when the conversion yields nothing.
     */
    public static String convertCode2Id(String devId, String code) {
        Map<String, Object> convertCodeToIdMap = StandardDpConverter
                .convertCodeToIdMap(CommonUtils.singletonMap(code, ""), StandardDpConverter.getSchemaMap(devId));
        if (!convertCodeToIdMap.isEmpty()) {
            Iterator<String> it = convertCodeToIdMap.keySet().iterator();
            if (it.hasNext()) {
                return it.next();
            }
        }
        return "";
    }

    /**
     * Result order follows the HashMap key set, not the input list, and duplicate codes collapse
     * to one entry.
     */
    public static List<String> convertDpCodes2Ids(String devId, List<String> list) {
        HashMap<String, Object> hashMap = new HashMap<>();
        for (String code : list) {
            hashMap.put(code, "");
        }
        Map<String, Object> convertCodeToIdMap = StandardDpConverter.convertCodeToIdMap(hashMap,
                StandardDpConverter.getSchemaMap(devId));
        return new ArrayList<>(convertCodeToIdMap.keySet());
    }

    /**
     * Mirror of convertCode2Id: id to code, with "" when nothing converts.
     */
    public static String convertId2Code(String devId, String id) {
        Map<String, Object> convertIdToCodeMap = StandardDpConverter
                .convertIdToCodeMap(CommonUtils.singletonMap(id, ""), StandardDpConverter.getSchemaMap(devId));
        if (!convertIdToCodeMap.isEmpty()) {
            Iterator<String> it = convertIdToCodeMap.keySet().iterator();
            if (it.hasNext()) {
                return it.next();
            }
        }
        return "";
    }

    /**
     * Each relation becomes "id-number", e.g. type id "12" with password number 3 gives "12-3";
     * relations whose type has no id are skipped, and a null or empty list returns null rather
     * than an empty list.
     */
    public static ArrayList<String> convertUnlockId(String devId, List<UnlockRelation> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (UnlockRelation unlockRelation : list) {
            String convertCode2Id = convertCode2Id(devId, unlockRelation.unlockType);
            if (!TextUtils.isEmpty(convertCode2Id)) {
                arrayList.add(convertCode2Id + "-" + unlockRelation.passwordNumber);
            }
        }
        return arrayList;
    }

    /**
     * Parses the "id-number" form back; an item without "-" throws ArrayIndexOutOfBoundsException
     * and a non-numeric number throws NumberFormatException.
     */
    public static List<UnlockRelation> convertUnlockRelation(String devId, List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (String item : list) {
            UnlockRelation unlockRelation = new UnlockRelation();
            String[] split = item.split("-");
            unlockRelation.passwordNumber = Integer.parseInt(split[1]);
            unlockRelation.unlockType = convertId2Code(devId, split[0]);
            arrayList.add(unlockRelation);
        }
        return arrayList;
    }

    /**
     * AES-encrypts with the local key's bytes as the key; any throwable is logged and turns into
     * null, and a successful result is uppercased.
     */
    private static String encryptPasswordByLocalKey(String password, String localKey) {
        AESUtil aESUtil = new AESUtil();
        aESUtil.setALGO("AES");
        aESUtil.setKeyValue(localKey.getBytes());
        try {
            return aESUtil.encrypt(password).toUpperCase();
        } catch (Throwable th) {
            L.w("encrypt", "", th);
            return null;
        }
    }

    /**
     * Returns "" for an unknown device and null when encryption fails, so callers see two
     * different empty outcomes.
     */
    public static String encryptPwd(String devId, String password) {
        IThingHomeDataManager dataInstance = ThingHomeSdk.getDataInstance();
        DeviceBean deviceBean = dataInstance.getDeviceBean(devId);
        if (deviceBean == null) {
            return "";
        }
        String localKey = deviceBean.getLocalKey();
        // sub-devices use the local key of their parent when it is known
        if (!TextUtils.isEmpty(deviceBean.getParentId())) {
            DeviceBean parentBean = dataInstance.getDeviceBean(deviceBean.getParentId());
            if (parentBean != null) {
                localKey = parentBean.localKey;
            }
        }
        return encryptPasswordByLocalKey(password, localKey);
    }

    /**
     * Minutes since midnight to "HHMM": 570 gives 9 h 30 min, "0930"; an hour count of three or
     * more digits becomes "00".
     */
    private static String getScheduleTime(int minutes) {
        String hours = String.valueOf(minutes / 60);
        String mins = String.valueOf(minutes % 60);
        if (hours.length() == 1) {
            hours = "0".concat(hours);
        } else if (hours.length() != 2) {
            hours = "00";
        }
        if (mins.length() == 1) {
            mins = "0".concat(mins);
        } else if (mins.length() != 2) {
            mins = "00";
        }
        return LoginUtils.concat(hours, mins);
    }

    /**
     * Command layout: availFlag, hex effective and invalid times, scheduleType, "000000",
     * workingDay, start, end, availTimes, password length, password digits; the modify method
     * prefixes the sn.
     */
    public static String parseTempPasswordBeanToCommand(InnerTempPasswordBean innerTempPasswordBean) {
        String command;
        String availTimes;
        int availTime = innerTempPasswordBean.availTime;
        String availFlag = "01";
        // Zero uses means no count limit: flag "01", count "00"; otherwise flag "00" and the count
        // in hex, e.g. 5 gives "05", and counts above 255 fall back to "01".
        if (availTime == 0) {
            availTimes = "00";
        } else {
            String hexString = Integer.toHexString(availTime);
            if (hexString.length() == 1) {
                hexString = "0".concat(hexString);
            } else if (hexString.length() != 2) {
                hexString = "01";
            }
            availTimes = hexString;
            availFlag = "00";
        }
        // These times are hex without padding, so their width in the command grows with the value.
        String effectiveTime = Long.toHexString(innerTempPasswordBean.effectiveTime);
        String invalidTime = Long.toHexString(innerTempPasswordBean.invalidTime);
        List<ScheduleBean> list = innerTempPasswordBean.scheduleDetails;
        String scheduleType = "00";
        String workingDay = "00";
        String startTime = "0000";
        String endTime = "0000";
        // Only a single schedule entry is encoded; none or several leave every schedule field at
        // its zero default.
        if (list != null && list.size() == 1) {
            ScheduleBean scheduleBean = innerTempPasswordBean.scheduleDetails.get(0);
            if (!scheduleBean.allDay) {
                workingDay = convertWorkingDay(scheduleBean.dayOfWeeks);
                // Writes the numeric mask back into the bean, e.g. "22" becomes 34; an all-day
                // schedule instead stores 127 (every day) and keeps the default fields.
                scheduleBean.workingDay = Integer.parseInt(workingDay, 16);
                startTime = getScheduleTime(scheduleBean.effectiveTime);
                endTime = getScheduleTime(scheduleBean.invalidTime);
                scheduleType = "02";
            } else {
                scheduleBean.workingDay = 127;
            }
        }
        String password = innerTempPasswordBean.password;
        // Length in hex, e.g. a 6-character password gives "06".
        String passwordLength = Integer.toHexString(password.length());
        if (passwordLength.length() == 1) {
            passwordLength = "0".concat(passwordLength);
        }
        StringBuilder passwordBuilder = new StringBuilder();
        // Each character is prefixed with "0", so "1234" becomes "01020304", one byte per digit.
        for (int i = 0; i < password.length(); i++) {
            passwordBuilder.append("0");
            passwordBuilder.append(password.charAt(i));
        }
        String passwordData = passwordBuilder.toString();
        // An empty password still emits one "00" byte after its "00" length.
        if (TextUtils.isEmpty(passwordData)) {
            passwordData = "00";
        }
        StringBuilder builder = new StringBuilder(availFlag).append(effectiveTime).append(invalidTime).append(scheduleType).append("000000");
        builder.append(workingDay).append(startTime).append(endTime).append(availTimes);
        String body = TextAndConfigUtils.appendAndBuild(builder, passwordLength, passwordData);
        // For a modify request the sn goes first in hex, e.g. sn 10 gives "0a"; values above 255
        // keep all their hex digits.
        if (TextUtils.equals(innerTempPasswordBean.method, "temporary_password_modify")) {
            String sn = Integer.toHexString(innerTempPasswordBean.sn);
            if (sn.length() == 1) {
                sn = "0".concat(sn);
            }
            command = LoginUtils.concat(sn, body);
        } else {
            command = body;
        }
        return command;
    }

}
