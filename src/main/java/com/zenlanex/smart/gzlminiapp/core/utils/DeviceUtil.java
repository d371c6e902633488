/*
 * Rates the device as HIGH, MIDDLE or LOW by scoring three measures from 1 to 3 each (total
 * memory, CPU core count and highest CPU frequency) and summing the scores. The core count comes
 * from the kernel's sysfs CPU range files or, failing those, from counting cpuN directories. The
 * frequency comes from each core's cpufreq maximum or, failing those, from /proc/cpuinfo.
 * getDeviceLevel stores its result in cachedLevel and returns it on later calls.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DeviceUtil {

    /**
     * Null until the first getDeviceLevel call; once set, it is returned without measuring again.
     */
    public static LEVEL cachedLevel;

    public enum LEVEL {
        HIGH(3, "high"),
        MIDDLE(2, "middle"),
        LOW(1, "low"),
        UN_KNOW(0, "unkonw");

        int value = 0;
        String name = "";

        LEVEL(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Reads the number of CPU cores from the first available information from
     * {@code /sys/devices/system/cpu/possible}, {@code /sys/devices/system/cpu/present}
     * and {@code /sys/devices/system/cpu/}.
     *
     * @return The number of cores, or -1 if none of the files can be read or parsed.
     */
    public static int getCpuCount() {
        try {
            int count = readCpuRange("/sys/devices/system/cpu/possible");
            if (count == -1) count = readCpuRange("/sys/devices/system/cpu/present");
            if (count == -1) {
                // If the listing fails, listFiles returns null and the resulting exception is
                // caught, giving -1.
                File[] files = new File("/sys/devices/system/cpu/").listFiles(cpuDirFilter);
                return files.length;
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int readCpuRange(String file) {
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String range = reader.readLine();
            reader.close();
            // Only a single range starting at 0 is accepted, e.g. "0-7" gives 8; a list such as
            // "0-3,5-7" or a lone "0" gives -1.
            if (range != null && range.matches("0-[\\d]+$")) {
                return Integer.parseInt(range.substring(2)) + 1;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
            }
        }
        return -1;
    }

    // 返回设备性能等级,内存、CPU频率和CPU核心数方面
    public static LEVEL getDeviceLevel(Context context) {
        if (cachedLevel != null) return cachedLevel;

        //获得Android设备的总内存，单位M
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Divides by 1000 twice, so totalMem is in decimal megabytes: 8 GiB of RAM is 8589 and
        // scores HIGH, while 7.9e9 bytes is 7900 and scores MIDDLE.
        long totalMem = info.totalMem / 1000 / 1000;
        LEVEL level1 = LEVEL.UN_KNOW;
        if (totalMem >= 8000) {
            level1 = LEVEL.HIGH;
        } else if (totalMem >= 4000) {
            level1 = LEVEL.MIDDLE;
        } else {
            level1 = LEVEL.LOW;
        }
        int numOfCpu = DeviceUtil.getCpuCount();
        LEVEL level2 = LEVEL.UN_KNOW;
        //核数
        if (numOfCpu >= 8) {
            level2 = LEVEL.HIGH;
        } else if (numOfCpu >= 4) {
            level2 = LEVEL.MIDDLE;
        } else {
            level2 = LEVEL.LOW;
        }
        //尝试从cpufreq文件存储中获取频率，再尝试从proc文件中获取cpu频率

        int hz = -1;
        try {
            // 读取 /sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq 文件信息
            for (int j = 0; j < getCpuCount(); j++) {
                String path = "/sys/devices/system/cpu/cpu" + j + "/" + "cpufreq/cpuinfo_max_freq";
                File file = new File(path);
                if (file.exists() && file.canRead()) {
                    byte[] bs = new byte[128];
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        //获得当前核心的频率
                        fileInputStream.read(bs);
                        int i = 0;
                        // Counts the leading digits of the file, which holds the core's maximum
                        // frequency in kHz, e.g. "2841600\n" gives 7 digits.
                        for (i = 0; Character.isDigit(bs[i]) && i < 128; i++) {
                            //统计数字的位数
                        }
                        // A file that does not start with a digit yields an empty string, and the
                        // NumberFormatException is caught, so that core is skipped.
                        int cur = Integer.parseInt(new String(bs, 0, i));
                        if (cur > hz) {
                            hz = cur;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } finally {
                        fileInputStream.close();
                    }
                }
            }
            if (hz == -1) {
                //从 /proc/cpuinfo 中获取,单位MHz
                FileInputStream fileInputStream = new FileInputStream("/proc/cpuinfo");
                try {
                    int i = parseCpuMhz(fileInputStream);
                    // cpuinfo reports MHz, so the value is scaled to kHz to match the cpufreq
                    // values; -1 is left as it is.
                    if (i != -1) i *= 1000;
                    if (i > hz) hz = i;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    fileInputStream.close();
                }
            }

        } catch (IOException e) {
            // Any IOException discards the frequencies already read, so the frequency scores LOW.
            hz = -1;
        }
        // Converts kHz to MHz, e.g. 2841600 becomes 2841 and scores HIGH, while -1 becomes 0 and
        // scores LOW.
        int mhzMaxFreq = hz / 1000;
        LEVEL level3 = LEVEL.UN_KNOW;
        if (mhzMaxFreq >= 2800) {
            level3 = LEVEL.HIGH;
        } else if (mhzMaxFreq >= 2000) {
            level3 = LEVEL.MIDDLE;
        } else {
            level3 = LEVEL.LOW;
        }
        // The sum ranges from 3 to 9, and only three HIGH scores reach 9; e.g. HIGH, MIDDLE and
        // LOW sum to 6, giving MIDDLE.
        int totalVal = level1.value + level2.value + level3.value;
        if (totalVal >= 9) {
            cachedLevel = LEVEL.HIGH;
        } else if (totalVal >= 6) {
            cachedLevel = LEVEL.MIDDLE;
        } else {
            cachedLevel = LEVEL.LOW;
        }
        return cachedLevel;
    }


    /**
     * 解析文件（/proc/cpuinfo）中的 CPU 频率
     *
     * @param is
     * @return 返回频率值
     */
    public static int parseCpuMhz(FileInputStream is) {
        // Scans only the first read of up to 1024 bytes, at the buffer start and after each
        // newline, for a line beginning "cpu MHz", then returns the first run of digits on that
        // line, e.g. "cpu MHz : 1800.000" gives 1800. Returns -1 if there is no such line, the
        // line has no digit, or reading fails.
        String MID_MHZ = "cpu MHz";
        int MAX_CAPACITY = 1024;
        byte[] stringBuilder = new byte[MAX_CAPACITY];
        try {
            int len = is.read(stringBuilder);
            //循环所有读取到的数据
            for (int i = 0; i < len; i++) {
                //检查元素是否为“\n”或第一个数字
                if (stringBuilder[i] == '\n' || i == 0) {
                    if (stringBuilder[i] == '\n') i++;
                    //检查是否包含“cpu MHz”
                    for (int l = i; l < len; l++) {
                        int m = l - i;
                        if (stringBuilder[l] == MID_MHZ.charAt(m)) {
                            if (m == MID_MHZ.length() - 1) {
                                //向后查找第一个数字，遇到换行则结束
                                for (; l < MAX_CAPACITY; l++) {
                                    if (stringBuilder[l] == '\n') {
                                        return -1;
                                    }
                                    if (Character.isDigit(stringBuilder[l])) {
                                        int end = l + 1;
                                        while (end < MAX_CAPACITY && Character.isDigit(stringBuilder[end])) {
                                            end++;
                                        }
                                        // The four-argument String constructor with high byte 0
                                        // maps each byte to one char, taking end - l digits
                                        // starting at l.
                                        return Integer.parseInt(new String(stringBuilder, 0, l, end - l));
                                    }
                                }
                                return -1;
                            }
                        } else break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Accepts names that are "cpu" followed only by digits, such as cpu0 or cpu12, and rejects
     * cpufreq or cpuidle; a bare "cpu" also passes because the digit loop is empty.
     */
    public static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            if (path.startsWith("cpu")) {
                for (int i = 3; i < path.length(); i++) {
                    if (!Character.isDigit(path.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

}
