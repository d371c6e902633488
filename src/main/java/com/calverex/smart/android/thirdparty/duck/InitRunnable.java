/*
 * Runnable that makes one of three initialisation calls with a stored Context, chosen by an
 * integer action code.
 */
package com.calverex.smart.android.thirdparty.duck;

import android.content.Context;

import com.calverex.smart.crashcaught.report.CrashReportInit;
import com.calverex.smart.theme.ThingThemeInitializer;

public final class InitRunnable implements Runnable {
    public final int action;
    public final Context context;

    public InitRunnable(Context context, int i2) {
        this.action = i2;
        this.context = context;
    }

    @Override
    public final void run() {
        // Code 0 loads the duck config and 1 starts crash reporting. Any other value, not only 2,
        // falls through to theme setup. digSource passes 0.
        switch (this.action) {
            case 0:
                ThirdPartyTool.loadDuckConfig(this.context);
                break;
            case 1:
                CrashReportInit.initWithContext(this.context);
                break;
            default:
                ThingThemeInitializer.initWithContext(this.context);
                break;
        }
    }
}
