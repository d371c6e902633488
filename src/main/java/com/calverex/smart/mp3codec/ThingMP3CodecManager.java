/*
 * Creates MP3 codec objects and prepares the native codec library. The two factory methods return
 * a new decoder or encoder on every call and do not check whether the library is loaded. init()
 * starts the AV logger and then loads the native library once. A volatile flag records whether
 * that load succeeded.
 */
package com.calverex.smart.mp3codec;

import androidx.annotation.Keep;

import com.calverex.smart.avlogger.ThingAvLoggerManager;
import com.calverex.smart.avlogger.toolkit.ToolKit;
import com.calverex.smart.mp3codec.api.ThingMP3DecoderInterface;
import com.calverex.smart.mp3codec.api.ThingMP3EncoderInterface;

/**
 * @description: MP3编解码对外管理方法
 */
@Keep
public class ThingMP3CodecManager {
    private static final String TAG = "ThingMP3CodecManager";

    private static volatile boolean mIsLibLoaded = false;


    public static ThingMP3DecoderInterface createMP3Decoder() {
        return new Mp3DecoderImpl();
    }

    public static ThingMP3EncoderInterface createMP3Encoder() {
        return new Mp3EncoderImpl();
    }

    public static void init() {
        ThingAvLoggerManager.init();
        loadLibraries();
    }

    private static void loadLibraries() {
        ToolKit.L().i(TAG, "loadLibrary ThingMP3CodecSDK libs");
        if (!mIsLibLoaded) {
            try {
                ThingAvLoggerManager.init();
                ToolKit.ILibLoader().loadLibrary("ThingMP3CodecSDK");
                mIsLibLoaded = true;
            } catch (Exception e) {
                ToolKit.L().e(TAG, "loadLibrary failed :" + e.getMessage());
                // Leaving the flag false means a later init() call attempts the native load again.
                mIsLibLoaded = false;
            }
        }
    }
}
