/*
 * Holds the push notification channel table: parallel arrays of channel ids and display names,
 * sound file paths, and the numeric sound codes that transferSound maps those paths to. The ids
 * share a prefix built at class load. The display names are read from the application's string
 * resources once, when the class is initialised, so they keep the text resolved at that moment.
 */
package com.calverex.smart.push.api;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.login.core.impl.LoginUtils;

public class ThingPushChnnels {
    public static final String CHANNEL_PREFIX = new StringBuilder("ayut").reverse().toString();
    /**
     * channelIds, channelNames and medialFileTypes share one index order: common (default for
     * sounds), shortbell, longbell, doorbell, warnbell. Element i of each array describes the same
     * channel, so reordering one array without the others mismatches them.
     */
    public static final String[] channelIds = {LoginUtils.concat(CHANNEL_PREFIX, "_common"), LoginUtils.concat(CHANNEL_PREFIX, "_shortbell"), LoginUtils.concat(CHANNEL_PREFIX, "_longbell"), LoginUtils.concat(CHANNEL_PREFIX, "_doorbell"), LoginUtils.concat(CHANNEL_PREFIX, "_warnbell")};
    public static final String[] channelNames = {
            MicroContext.getApplication().getString(R.string.push_channel_common),
            MicroContext.getApplication().getString(R.string.push_channel_shortbell),
            MicroContext.getApplication().getString(R.string.push_channel_longbell),
            MicroContext.getApplication().getString(R.string.push_channel_doorbell),
            MicroContext.getApplication().getString(R.string.push_channel_warnbell),

    };


    public static final String CHANNEL_SOUND_DOORBELL_FILE = "/raw/doorbell";
    public static final String CHANNEL_SOUND_SHORTBELL_FILE = "/raw/shortbell";
    public static final String CHANNEL_SOUND_LONGBELL_FILE = "/raw/longbell";
    public static final String CHANNEL_SOUND_WARNBELL_FILE = "/raw/thing_warnbell";
    /**
     * Computed with replace at class load, so this path is not a compile-time constant and cannot
     * serve as a case label in transferSound.
     */
    public static final String CHANNEL_SOUND_WARNBELL_FILE_OLD = CHANNEL_SOUND_WARNBELL_FILE.replace("thing",new StringBuilder("yt").reverse().toString());//兼容老版本的命名规则

    public static final int CHANNEL_SOUND_DEFAULT_NUM = 100;
    public static final int CHANNEL_SOUND_SHORTBELL_NUM = 12;
    public static final int CHANNEL_SOUND_LONGBELL_NUM = 13;
    public static final int CHANNEL_SOUND_DOORBELL_NUM = 15;
    public static final int CHANNEL_SOUND_WARNBELL_NUM = 17;

    public static final int[] medialFileTypes = {CHANNEL_SOUND_DEFAULT_NUM,CHANNEL_SOUND_SHORTBELL_NUM,CHANNEL_SOUND_LONGBELL_NUM,CHANNEL_SOUND_DOORBELL_NUM,CHANNEL_SOUND_WARNBELL_NUM};

    /**
     * Maps a sound path to its code and returns 1 for any unmatched path. For example,
     * "/raw/doorbell" gives 15 and "/raw/chime" gives 1. A null path makes the switch throw
     * NullPointerException.
     */
    public static int transferSound(String file) {
        int result = 1;
        switch (file) {
            case CHANNEL_SOUND_DOORBELL_FILE:
                result = CHANNEL_SOUND_DOORBELL_NUM;
                break;
            case CHANNEL_SOUND_SHORTBELL_FILE:
                result = CHANNEL_SOUND_SHORTBELL_NUM;
                break;
            case CHANNEL_SOUND_LONGBELL_FILE:
                result = CHANNEL_SOUND_LONGBELL_NUM;
                break;
            case CHANNEL_SOUND_WARNBELL_FILE:
                result = CHANNEL_SOUND_WARNBELL_NUM;
                break;
            default:
                break;
        }
        // The legacy warnbell path is matched here with equals after the switch and also maps to
        // 17.
        if (CHANNEL_SOUND_WARNBELL_FILE_OLD.equals(file)){
            result  = CHANNEL_SOUND_WARNBELL_NUM;
        }
        return result;
    }



}
