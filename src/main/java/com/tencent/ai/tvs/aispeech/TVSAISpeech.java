/*
 * Holds an empty config type; loading the class first obtains the LoginProxy instance.
 */
package com.tencent.ai.tvs.aispeech;

import com.tencent.ai.tvs.LoginProxy;

/**
 * AI语料
 *
 */
public final class TVSAISpeech {
    static {
        LoginProxy.getInstance();

    }

    public static class AISpeechConfig {

    }


}
