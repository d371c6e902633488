package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.dynamic.resource.configuration.WebViewPackageProvider;

/**
 * Runs one of several start-up tasks, selected by kind. Each kind runs the public static task its
 * poster defines for it: 19 starts the third-party resource pipeline once the duck config has
 * been loaded, 20 loads the module caches for the web view package provider. The other kinds
 * posted in the tree (1, 2, 7, 10, 12) get their branch when their posters come into the build.
 */
public final class a_2 implements Runnable {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19:
                ThirdPartyTool.startResPipeline();
                return;
            case 20:
                WebViewPackageProvider.preloadModuleCaches();
                return;
            default:
                throw new IllegalStateException("no task of kind " + kind);
        }
    }
}
