package com.calverex.netdiagnosis.util;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingServerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Byte and file helpers of the device log fetched over the LAN. */
public final class FileManagerUtils {

    private FileManagerUtils() {
    }

    /** True while the SDK's link to the cloud's message server is up. */
    public static boolean isMqOnline() {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        IThingServerConnection server = plugin == null ? null : plugin.getServerInstance();
        return server != null && server.isServerConnect();
    }

    public static String byteToString(byte[] data) {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    /** The big-endian int of the four bytes from offset. */
    public static int bytesToInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    public static byte[] sliceByteArray(byte[] data, int start, int length) {
        byte[] slice = new byte[length];
        System.arraycopy(data, start, slice, 0, length);
        return slice;
    }

    public static byte[] addByteArrays(byte[] first, byte[] second) {
        byte[] joined = new byte[first.length + second.length];
        System.arraycopy(first, 0, joined, 0, first.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    /** Writes the bytes over the file, making its folder first. */
    public static void writeBytesToFile(File file, byte[] data) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can't make " + parent);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
