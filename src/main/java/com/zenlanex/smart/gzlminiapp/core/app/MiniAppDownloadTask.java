/*
 * Runnable that downloads one sub-package of a mini app on whichever thread executes it. It passes
 * the package info, the sub-package info and the force flag to GZLMiniAppDownloader, with true as
 * the final argument. Any exception from the download is rethrown wrapped in a RuntimeException,
 * so it surfaces on the executing thread.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;

import java.util.HashMap;

public final class MiniAppDownloadTask implements Runnable {
    public final int type;
    public final MiniAppInfo info;
    public final MiniAppSubPackageInfo subPackageInfo;
    public final boolean force;

    public MiniAppDownloadTask(MiniAppInfo info, MiniAppSubPackageInfo subPackageInfo, boolean force, int type) {
        this.type = type;
        this.info = info;
        this.subPackageInfo = subPackageInfo;
        this.force = force;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                HashMap loadStates = GZLMiniAppPackage.scriptLoadStates;
                try {
                    // For type 0 the call is the same as the one made for every other type below.
                    GZLMiniAppDownloader.downloadSubPackage(info, subPackageInfo, force, true);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                return;
            }
        }
        HashMap loadStates = GZLMiniAppPackage.scriptLoadStates;
        try {
            GZLMiniAppDownloader.downloadSubPackage(info, subPackageInfo, force, true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
