/*
 * Routes a click on the legal web page screen to its activity: variant 0 closes the screen with
 * finish, and any other variant asks it to reload.
 */
package com.tuya.appsdk.sample.user.auth;

public final class LegalWebViewClickListener implements android.view.View.OnClickListener {
    /** Selects the action run by this instance. */
    public final int variant;
    public final com.tuya.appsdk.sample.user.auth.LegalWebViewActivity activity;

    public LegalWebViewClickListener(com.tuya.appsdk.sample.user.auth.LegalWebViewActivity legalWebViewActivity, int i) {
        this.variant = i;
        this.activity = legalWebViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.variant) {
            case 0:
                int i = com.tuya.appsdk.sample.user.auth.LegalWebViewActivity.DEFAULT_FLAG;
                // Nothing else happens on this path, so any cleanup is left to the activity's own
                // lifecycle.
                this.activity.finish();
                return;
            default:
                int i2 = com.tuya.appsdk.sample.user.auth.LegalWebViewActivity.DEFAULT_FLAG;
                this.activity.reload();
                return;
        }
    }
}
