/*
 * Builds BLE timer byte frames. Each frame has a two-byte header and a two-byte command. Full
 * timer frames add a length field, the encoded date and time, a loop byte, the alarm id, a data
 * point block from DpParserUtil and a CRC32 of that body. The enum singleton holds no state;
 * buildTimerPacket and buildAlarmIdPacket produce whole frames, and the other helpers return
 * pieces.
 */
package com.calverex.smart.timer.usecase.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.sdk.ble.core.bean.RequestPackage;
import com.calverex.smart.android.common.utils.ByteUtils;
import com.calverex.smart.android.common.utils.CRC32Utils;
import com.calverex.smart.device.timer.bean.BleTimerUTCBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Arrays;

import log.DebugLogger;

public enum BleProtocolUtil {
    INSTANCE;

    /**
     * Written first in every frame built by this class; the public array is shared by all callers.
     */
    public static final byte[] header = {0x00, 0x00};

    public byte[] headerBytes() {
        return ByteUtils.contact(header, new byte[]{});
    }

    /**
     * A non-numeric id is logged and yields an empty array, so buildTimerPacket then emits a frame
     * with no id bytes instead of failing.
     */
    public byte[] alarmIdToBytes(String alarmId) {
        try {
            return ByteUtils.intToBytes2(Integer.parseInt(alarmId));
        } catch (Exception e) {
            DebugLogger.logException(e, "parserAlarmId alarmId:" + alarmId + ",Exception:", "BleProtocolUtil");
            return new byte[]{};
        }
    }

    @Nullable
    public byte[] dateTimeToBytes(BleTimerUTCBean.TimersUTCBean timers) {
        String date = timers.getDate();// "20200901"
        String time = timers.getTime();// "01:30"
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(time)) return null;
        int year = Integer.parseInt(date.substring(2, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));
        int hour = Integer.parseInt(time.substring(0, 2));
        int min = Integer.parseInt(time.substring(3, 5));

        if (timers.getLoops().equals("0")) {
            return new byte[]{(byte) (year % 100), (byte) month, (byte) day, (byte) hour, (byte) min};
        } else {
            return new byte[]{0, 0, 0, (byte) hour, (byte) min};
        }
    }

    @Nullable
    public byte[] buildTimerPacket(BleTimerUTCBean.TimersUTCBean timersUTC, DeviceBean deviceBean) {
        if (timersUTC == null || deviceBean == null) return null;
        String loops = timersUTC.getLoops();
        String alarmId = timersUTC.getId();
        String dps = timersUTC.getDps();
        if (loops == null || alarmId == null || dps == null) return null;
        // Command bytes 0x01 0x01 are used for full timer frames; buildAlarmIdPacket uses 0x02
        // 0x01.
        byte[] cmd = {0x01, 0x01};

        byte[] dateTime = dateTimeToBytes(timersUTC);
        if (dateTime == null) return null;
        byte[] loopsBytes = loopsToBytes(loops);
        // parser id
        byte[] alarmIdBytes = alarmIdToBytes(alarmId);
        byte[] dpsPackage = buildDpPacket(dps, deviceBean);
        if (dpsPackage == null) return null;
        // contact
        byte[] body = ByteUtils.contact(dateTime, loopsBytes, alarmIdBytes, dpsPackage);
        // The CRC covers only the body, not the header, command or length field.
        byte[] crcBytes = ByteUtils.intToBytes2(CRC32Utils.crc32(body));

        // The leading 2 counts the length field itself, so only the header is excluded. For
        // example, a 20-byte body with a 4-byte CRC gives 2 + 2 + 20 + 4 = 28.
        int length = 2 + cmd.length + body.length + crcBytes.length;
        byte[] lenInt = ByteUtils.intToBytes2(length);
        // Keeps bytes 2 and 3 of the converted length as the two-byte field, so intToBytes2 must
        // return at least four bytes here.
        byte[] lenBytes = Arrays.copyOfRange(lenInt, 2, 4);
        // Appends the body pieces again instead of body; the bytes are the same and in the same
        // order.
        return ByteUtils.contact(header, cmd, lenBytes, dateTime, loopsBytes, alarmIdBytes, dpsPackage, crcBytes);
    }

    public byte[] buildAlarmIdPacket(String alarmId) {
        byte[] cmd = {0x02, 0x01};
        byte[] body = alarmIdToBytes(alarmId);
        return ByteUtils.contact(header, cmd, body);
    }

    public byte[] buildDpPacket(String dpsString, DeviceBean deviceBean) {
        DpParserUtil.Combine combine = DpParserUtil.INSTANCE.parseDpCombine(dpsString, deviceBean);
        if (combine == null) return null;

        // Reads the Combine's three lists in step by index. Each data point becomes an id byte, a
        // type code byte and a payload length byte, followed by the payload. For example, boolean
        // dp 1 set to true gives {1, 1, 1, 1}.
        byte[][] dp = new byte[combine.dpIds.size()][];
        for (int i = 0; i < combine.dpIds.size(); i++) {
            int dpId = combine.dpIds.get(i);
            int dpType = combine.typeCodes.get(i);
            RequestPackage requestPackage = combine.packages.get(i);
            // Id, type and length are each cut to one byte, so values above 255 wrap.
            byte[] head = {(byte) dpId, (byte) dpType, (byte) requestPackage.getLen()};
            byte[] singleDp = ByteUtils.contact(head, requestPackage.getData());
            dp[i] = singleDp;
        }
        return ByteUtils.contact(dp);
    }

    public byte[] wrapPayload(byte[] body) {
        return ByteUtils.contact(header, new byte[]{}, body);
    }

    public byte[] computeCrc(byte[] cmd, byte[] len, byte[] time, byte[] dps) {
        return ByteUtils.intToBytes2(CRC32Utils.crc32(ByteUtils.contact(cmd, len, time, dps)));
    }

    public byte[] stripHeader(byte[] packet) {
        // Drops the two header bytes; a packet shorter than two bytes throws.
        return Arrays.copyOfRange(packet, 2, packet.length);
    }

    public byte[] loopsToBytes(String loops) {
        // The loop count is cut to one byte; non-numeric text throws NumberFormatException.
        return new byte[]{(byte) Integer.parseInt(loops)};
    }

    public byte[] hourMinuteToBytes(String time) {
        String[] parts = time.split(":");
        return new byte[]{(byte) Integer.parseInt(parts[0]), (byte) Integer.parseInt(parts[1])};
    }
}
