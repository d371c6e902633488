/*
 * Converts between Packet objects and the raw bytes carried over the socket: an outgoing packet
 * becomes the bytes of its data string, and incoming bytes or a string are wrapped back into a new
 * Packet, with each step logged at debug level.
 */
package com.sytanix.baselib.net.socket;

import com.sytanix.baselib.utils.LogTools;

import java.io.UnsupportedEncodingException;

/**
 * 数据包工具帮助类
 **/
public class PacketHelper {

    public static final String TAG = "PacketHelper";

    /**
     * 封包
     *
     * @param packet 待发送的数据
     * @return 字节数组
     */
    public static byte[] sendPacket(Packet packet) {
        LogTools.debug(TAG,"sendPacket:" + packet.getData());
        // getBytes() with no argument encodes with the platform default charset.
        byte[] bytes = packet.getData().getBytes();
        return bytes;
    }

    /**
     * 解包 原始的字节数组
     *
     * @return 拆解后的数据包
     */
    public static Packet parsePacket(byte[] bytes) {
        Packet packet = new Packet();
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run.
            packet.setData(new String(bytes, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        LogTools.debug(TAG,"parsePacket bytes:" + packet.getData());
        return packet;
    }

    public static Packet parsePacket(String data) {

        Packet packet = new Packet();
        packet.setData(data);
        LogTools.debug(TAG,"parsePacket:" + packet.getData());
        return packet;
    }
}
