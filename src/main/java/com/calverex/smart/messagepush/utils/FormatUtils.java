/*
 * Builds the byte frames sent for pushed notices, phone-call states, music and volume, and adds
 * small helpers for hex output, big-endian ints, fixed-width binary text, a 32-character switch
 * string and a one-second repeat check. Framed payloads go through setByteData, which puts the
 * AppPackage value and a two-byte length in front; parsePhone is the one builder that writes its
 * own header. The public parseNotice dispatches on AppPackage to the private builders, while
 * parseMusic with a play state, title and artist is a separate entry point. lastTime is static
 * state that every isRepeatData call reads and rewrites.
 */
package com.calverex.smart.messagepush.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.messagepush.impl.AppPackage;
import com.calverex.smart.messagepush.impl.PhoneType;

import java.util.Formatter;

public class FormatUtils {
    /**
     * Call states arrive as digit strings; parsePhone compares them with equals, so any other
     * string yields an empty array.
     */
    private static final String CALL_STATE_IDLE = "0";
    private static final String CALL_STATE_OFFHOOK = "2";
    private static final String CALL_STATE_RINGING = "1";
    private static final int DP_VALUE_LENGTH = 32;
    private static final char SWITCH_OPEN = '1';
    private static final int TIME_MESSAGE_INTERVAL_REPEAT = 1000;
    /**
     * Zero until the first isRepeatData call, so that first call sees a huge interval and reports
     * no repeat.
     */
    private static long lastTime;

    /**
     * Each byte becomes two uppercase hex digits, negatives included (-1 gives FF), and the
     * separator goes only between bytes, so {0x0A, 0xFF} with ":" gives "0A:FF". A null or empty
     * separator joins the digits directly.
     */
    @NonNull
    public static String bytesToHexString(byte[] bytes, String separator) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb);
        formatter.format("%02X", Byte.valueOf(bytes[0]));
        for (int i = 1; i < bytes.length; i++) {
            if (separator != null && !separator.equals("")) {
                sb.append(separator);
            }
            formatter.format("%02X", Byte.valueOf(bytes[i]));
        }
        formatter.flush();
        formatter.close();
        return sb.toString();
    }

    /**
     * Big-endian: the most significant byte comes first, so 258 becomes {0, 0, 1, 2}.
     */
    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) ((value >> 24) & 255), (byte) ((value >> 16) & 255), (byte) ((value >> 8) & 255), (byte) (value & 255)};
    }

    // The first flag is the master switch; the package type indexes its own flag.
    public static boolean isAppPackageMessage(AppPackage appPackage, @Nullable String flags) {
        // For a 32-character string starting with '1', a package whose type is 5 passes only if
        // character 5 is also '1'; a null or wrong-length string returns false before any charAt
        // is reached.
        return flags != null && flags.length() == DP_VALUE_LENGTH && flags.charAt(0) == SWITCH_OPEN && flags.charAt(appPackage.getType()) == SWITCH_OPEN;
    }

    /**
     * Reports whether less than 1000 ms passed since the previous call. lastTime is refreshed even
     * when a repeat is reported, so calls arriving 600 ms apart keep returning true for as long as
     * they continue.
     */
    public static boolean isRepeatData() {
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - lastTime;
        boolean repeat = interval < TIME_MESSAGE_INTERVAL_REPEAT;
        L.d("MessagePush_TAG", "FormatUtils.isRepeatData: " + interval);
        lastTime = System.currentTimeMillis();
        return repeat;
    }

    /**
     * Payload layout: one state byte, a two-byte big-endian title length, the title bytes, a
     * two-byte artist length, then the artist bytes, framed with MusicNew's value. A 3-byte title
     * and a 2-byte artist give a 10-byte payload and a 13-byte frame. An empty title sends both
     * lengths as zero and drops the artist, and a null title throws NullPointerException.
     */
    @NonNull
    public static byte[] parseMusic(int playState, String title, String artist) {
        AppPackage appPackage = AppPackage.MusicNew;
        byte value = appPackage.getValue();
        // For playState 0 or 1, toBinary with width 1 returns "0" or "1", so the state byte is 0
        // or 1.
        byte[] stateBytes = {(byte) Integer.parseInt(toBinary(playState, 1))};
        byte[] titleLength = {0, 0};
        byte[] artistLength = {0, 0};
        if (title.length() == 0) {
            byte[] data = new byte[5];
            System.arraycopy(stateBytes, 0, data, 0, 1);
            System.arraycopy(titleLength, 0, data, 1, 2);
            System.arraycopy(artistLength, 0, data, 3, 2);
            return setByteData(data, value);
        }
        byte[] titleBytes = UnicodeUtils.getBytes(title);
        titleLength[0] = (byte) ((titleBytes.length >> 8) & 255);
        titleLength[1] = (byte) (titleBytes.length & 255);
        if (artist.length() == 0) {
            byte[] data = new byte[titleBytes.length + 5];
            System.arraycopy(stateBytes, 0, data, 0, 1);
            System.arraycopy(titleLength, 0, data, 1, 2);
            System.arraycopy(titleBytes, 0, data, 3, titleBytes.length);
            System.arraycopy(artistLength, 0, data, titleBytes.length + 3, 2);
            return setByteData(data, value);
        }
        byte[] artistBytes = UnicodeUtils.getBytes(artist);
        artistLength[0] = (byte) ((artistBytes.length >> 8) & 255);
        artistLength[1] = (byte) (artistBytes.length & 255);
        byte[] data = new byte[titleBytes.length + 5 + artistBytes.length];
        System.arraycopy(stateBytes, 0, data, 0, 1);
        System.arraycopy(titleLength, 0, data, 1, 2);
        System.arraycopy(titleBytes, 0, data, 3, titleBytes.length);
        System.arraycopy(artistLength, 0, data, titleBytes.length + 3, 2);
        System.arraycopy(artistBytes, 0, data, titleBytes.length + 5, artistBytes.length);
        return setByteData(data, value);
    }

    /**
     * PHONE, Music and Volume have their own layouts, and every other package sends the text as
     * the whole payload; number is read only for PHONE.
     */
    @NonNull
    public static byte[] parseNotice(String content, AppPackage appPackage, String number) {
        if (appPackage == AppPackage.PHONE) {
            return parsePhone(content, appPackage, number);
        }
        if (appPackage == AppPackage.Music) {
            return parseMusic(content, appPackage);
        }
        if (appPackage == AppPackage.Volume) {
            return parseVolume(content, appPackage);
        }
        return parseNotice(content, appPackage);
    }

    /**
     * Does not use setByteData: the result is the package value, a zero byte, a length byte and
     * the phone-type byte, followed by the number bytes when the phone is ringing and a number is
     * given. A number that encodes to 11 bytes gives a length of 12 and a 15-byte result. Ringing
     * without a number, off-hook and idle each give 4 bytes.
     */
    @NonNull
    private static byte[] parsePhone(String state, AppPackage appPackage, String number) {
        byte phoneType;
        byte[] result;
        byte[] numberBytes = null;
        byte value = appPackage.getValue();
        // the second header byte holds the length of the state byte plus the number
        byte[] header = new byte[2];
        if (CALL_STATE_RINGING.equals(state)) {
            phoneType = PhoneType.CALL_STATE_RINGING.getValue();
            if (number == null || number.length() <= 0) {
                header[1] = 1;
                result = new byte[4];
            } else {
                numberBytes = UnicodeUtils.getBytes(number);
                header[1] = (byte) ((numberBytes.length + 1) & 255);
                result = new byte[header[1] + 3];
            }
        } else if (CALL_STATE_OFFHOOK.equals(state)) {
            phoneType = PhoneType.CALL_STATE_OFFHOOK.getValue();
            header[1] = 1;
            result = new byte[4];
        } else if (CALL_STATE_IDLE.equals(state)) {
            phoneType = PhoneType.CALL_STATE_IDLE.getValue();
            header[1] = 1;
            result = new byte[4];
        } else {
            // An unrecognised state leaves result null, so the empty array below is returned.
            phoneType = 0;
            result = null;
        }
        if (result != null) {
            result[0] = value;
            result[1] = header[0];
            result[2] = header[1];
            result[3] = phoneType;
            if (numberBytes != null) {
                System.arraycopy(numberBytes, 0, result, 4, numberBytes.length);
            }
            return result;
        }
        return new byte[0];
    }

    /**
     * "30:100" becomes two four-byte big-endian ints, an 8-byte payload and an 11-byte frame.
     * Fewer than two parts gives an empty array, extra parts are ignored, and non-numeric parts
     * throw NumberFormatException.
     */
    private static byte[] parseVolume(String volume, AppPackage appPackage) {
        byte value = appPackage.getValue();
        String[] split = volume.split(":");
        if (split.length < 2) {
            return new byte[0];
        }
        byte[] first = intToByteArray(Integer.parseInt(split[0]));
        byte[] second = intToByteArray(Integer.parseInt(split[1]));
        byte[] data = new byte[second.length + first.length];
        System.arraycopy(first, 0, data, 0, first.length);
        System.arraycopy(second, 0, data, first.length, second.length);
        return setByteData(data, value);
    }

    // Frame layout: type byte, two-byte big-endian payload length, payload.
    private static byte[] setByteData(byte[] data, byte type) {
        // Only lengths up to 65535 fit in the two length bytes; a 300-byte payload is written as
        // 0x01 0x2C and the frame is 303 bytes.
        byte[] lengthBytes = {(byte) ((data.length >> 8) & 255), (byte) (data.length & 255)};
        byte[] result = new byte[data.length + 3];
        result[0] = type;
        System.arraycopy(lengthBytes, 0, result, 1, 2);
        System.arraycopy(data, 0, result, 3, data.length);
        return result;
    }

    /**
     * Setting bit width before converting forces leading zeros, which substring then strips along
     * with that bit: toBinary(1, 3) turns 1001 into "001". Values wider than width keep their
     * extra high bits, so toBinary(5, 1) gives "11".
     */
    public static String toBinary(int value, int width) {
        return Integer.toBinaryString((1 << width) | value).substring(1);
    }

    @NonNull
    private static byte[] parseNotice(String text, AppPackage appPackage) {
        return setByteData(UnicodeUtils.getBytes(text), appPackage.getValue());
    }

    /**
     * The first char is the play-state digit and the rest is text. An empty content throws from
     * substring, and a non-digit first char throws NumberFormatException.
     */
    @NonNull
    private static byte[] parseMusic(String content, AppPackage appPackage) {
        // "1Song" gives state byte 1 followed by the encoded bytes of "Song" as the payload.
        byte value = appPackage.getValue();
        byte[] stateBytes = {(byte) Integer.parseInt(toBinary(Integer.parseInt(content.substring(0, 1)), 1))};
        byte[] bytes = UnicodeUtils.getBytes(content.substring(1));
        byte[] data = new byte[bytes.length + 1];
        System.arraycopy(stateBytes, 0, data, 0, 1);
        System.arraycopy(bytes, 0, data, 1, bytes.length);
        return setByteData(data, value);
    }
}
