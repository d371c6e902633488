/*
 * Builds unlock and manual-lock data point payloads for a device. Each method puts one value under
 * a data point code, and StandardDpConverter maps that code to the device's numeric data point id
 * using the device's schema, returning the result as a string.
 */
package com.calverex.smart.sdk.optimus.lock.utils;

import app.device.TextAndConfigUtils;

import com.calverex.smart.sdk.optimus.lock.bean.ble.SyncBatchBean;

import java.util.HashMap;


public class DPDataUtils {
    /**
     * The value is "01" followed by the number padded to two digits, e.g. 5 gives "0105" and 12
     * gives "0112"; with three or more digits nothing is put and an empty map is converted.
     */
    public static String getUnlockData(String devId, int number) {
        HashMap hashMap = new HashMap();
        if (String.valueOf(number).length() == 1) {
            hashMap.put("bluetooth_unlock", "010" + number);
        } else if (String.valueOf(number).length() == 2) {
            hashMap.put("bluetooth_unlock", "01" + number);
        }
        return StandardDpConverter.convertCodeToIdString(hashMap, StandardDpConverter.getSchemaMap(devId));
    }

    /**
     * Manual lock is a single boolean data point set to true.
     */
    public static String getManualLockData(String devId) {
        HashMap hashMap = new HashMap();
        hashMap.put("manual_lock", true);
        return StandardDpConverter.convertCodeToIdString(hashMap, StandardDpConverter.getSchemaMap(devId));
    }

    /**
     * Reads lockRandom from syncBatchBean without a null check, so the batch data must already be
     * synced.
     */
    public static String getProUnlockData(String devId, SyncBatchBean syncBatchBean, int number) {
        HashMap hashMap = new HashMap();
        String devUnlockId = syncBatchBean.lockRandom.devUnlockId;
        String ins = syncBatchBean.lockRandom.ins;
        // Current time in whole seconds since the epoch, as lowercase hex with no padding.
        String hexString = Long.toHexString(System.currentTimeMillis() / 1000);
        // zero-pad the number to four digits
        String concat = String.valueOf(number).length() == 1 ? TextAndConfigUtils.concatIntAndString(number, "000")
                : String.valueOf(number).length() == 2 ? TextAndConfigUtils.concatIntAndString(number, "00")
                : String.valueOf(number).length() == 3 ? TextAndConfigUtils.concatIntAndString(number, "0")
                : ("" + number);
        // Value layout: "ffff", devUnlockId, ins, "01", hex seconds, then the four-digit number.
        hashMap.put("ble_unlock_check", TextAndConfigUtils.newBuilderWithFiveStrings("ffff", devUnlockId, ins, "01", hexString).append(concat).toString());
        return StandardDpConverter.convertCodeToIdString(hashMap, StandardDpConverter.getSchemaMap(devId));
    }
}
