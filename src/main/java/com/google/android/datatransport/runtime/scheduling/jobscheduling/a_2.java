package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.util.Log;

import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.dynamic.resource.configuration.WebViewPackageProvider;

/**
 * Runs one of several posted tasks, selected by kind: 10 ends the process once the dev tools have
 * cleared all their settings, so that the app starts again without them; 19 starts the
 * third-party resource pipeline once the duck config has been loaded; 20 loads the module caches
 * for the web view package provider. The other kinds posted in the tree (1, 2, 7, 12) get their
 * branch when their posters come into the build; until then they are logged and skipped.
 */
public final class a_2 implements Runnable {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                System.exit(0);
                return;
            case 19:
                ThirdPartyTool.startResPipeline();
                return;
            case 20:
                WebViewPackageProvider.preloadModuleCaches();
                return;
            default:
                Log.w("a_2", "no task of kind " + kind);
        }
    }
}
