/*
 * Runs one deferred UI action selected by an integer code, with a string argument passed to
 * whichever handler is chosen.
 */
package com.calverex.smart.personal.account.security.plug.cell.cloudproject;

import android.content.Context;

import com.calverex.smart.advertisement.api.AdRoute;

public final class CloudProjectActionTask implements Runnable {
    public final int actionType;
    public final Context context;
    public final String argument;

    public CloudProjectActionTask(Context context, String str, int i) {
        this.actionType = i;
        this.context = context;
        this.argument = str;
    }

    @Override
    public final void run() {
        int actionType = this.actionType;
        // Code 0 shows the success view of CloudProjectCell and 1 that of CloudProjectItemCell;
        // every other value treats the argument as a URL for AdRoute.
        switch (actionType) {
            case 0:
                CloudProjectCell.showSuccessView(this.context, this.argument);
                break;
            case 1:
                CloudProjectItemCell.showSuccessView(this.context, this.argument);
                break;

            default:
                AdRoute.routeUrl(this.context, this.argument);
                break;
        }
    }
}
