/*
 * Plain mutable holder for the outcome of an audio transparent transfer: protocol version, type,
 * flag, sn bytes and a success flag.
 */
package com.calverex.smart.android.ble.api.audio;

import java.util.Arrays;

public class AudioTransparentResult {
    public int type;
    public int flag;


    public int version; // 协议版本
    public byte[] sn;
    public boolean success; // 是否发送成功

    public AudioTransparentResult(){

    }

    /**
     * sn is printed with Arrays.toString, so a null array shows as null.
     */
    @Override
    public String toString() {
        return "AudioTransparentResp{" +
                "version=" + version +
                ", sn=" + Arrays.toString(sn) +
                ", type=" + type +
                ", flag=" + flag +
                ", success =" + success +
                '}';
    }
}
