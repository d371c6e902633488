package com.zenlanex.smart.gzlminiapp.smart.init;

/** The mini-app preload info that the container shares; the start pipeline creates it once, off the main thread. */
public final class SharePreloadInfo {
    private static volatile SharePreloadInfo instance;

    private SharePreloadInfo() {
    }

    public static SharePreloadInfo getInstance() {
        if (instance == null) {
            synchronized (SharePreloadInfo.class) {
                if (instance == null) {
                    instance = new SharePreloadInfo();
                }
            }
        }
        return instance;
    }
}
