/*
 * Closes one of three screens on click, casting the stored activity to the type its variant names:
 * 0 is the language settings, 1 a license detail, and any other value the license list.
 */
package com.tuya.appsdk.sample.user.info;

public final class ActivityFinishClickListener implements android.view.View.OnClickListener {
    /** Selects the action run by this instance. */
    public final int variant;
    /**
     * Typed as AppCompatActivity so that one class serves all three screens. A mismatched variant
     * fails the cast with ClassCastException before finish runs.
     */
    public final androidx.appcompat.app.AppCompatActivity activity;

    public ActivityFinishClickListener(androidx.appcompat.app.AppCompatActivity appCompatActivity, int i) {
        this.variant = i;
        this.activity = appCompatActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.variant) {
            case 0:
                com.tuya.appsdk.sample.user.info.LanguageSettingsActivity languageSettingsActivity = (com.tuya.appsdk.sample.user.info.LanguageSettingsActivity) this.activity;
                languageSettingsActivity.finish();
                return;
            case 1:
                com.tuya.appsdk.sample.user.info.OpenSourceLicenseDetailActivity openSourceLicenseDetailActivity = (com.tuya.appsdk.sample.user.info.OpenSourceLicenseDetailActivity) this.activity;
                openSourceLicenseDetailActivity.finish();
                return;
            // The default branch also takes any variant above 1, so a new screen needs its own
            // case before this one.
            default:
                com.tuya.appsdk.sample.user.info.OpenSourceLicensesActivity openSourceLicensesActivity = (com.tuya.appsdk.sample.user.info.OpenSourceLicensesActivity) this.activity;
                openSourceLicensesActivity.finish();
                return;
        }
    }
}
