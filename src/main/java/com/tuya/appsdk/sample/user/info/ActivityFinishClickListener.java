package com.tuya.appsdk.sample.user.info;

/**
 * Finishes one of three screens. The variant picks the cast: 0 LanguageSettingsActivity, 1
 * OpenSourceLicenseDetailActivity, any other value OpenSourceLicensesActivity. A mismatched
 * activity throws ClassCastException.
 */
public final class ActivityFinishClickListener implements android.view.View.OnClickListener {
    /** Selects the action run by this instance. */
    public final int variant;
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
                int i = com.tuya.appsdk.sample.user.info.LanguageSettingsActivity.defaultIndex;
                languageSettingsActivity.finish();
                return;
            case 1:
                com.tuya.appsdk.sample.user.info.OpenSourceLicenseDetailActivity openSourceLicenseDetailActivity = (com.tuya.appsdk.sample.user.info.OpenSourceLicenseDetailActivity) this.activity;
                int i2 = com.tuya.appsdk.sample.user.info.OpenSourceLicenseDetailActivity.DEFAULT_INDEX;
                openSourceLicenseDetailActivity.finish();
                return;
            default:
                com.tuya.appsdk.sample.user.info.OpenSourceLicensesActivity openSourceLicensesActivity = (com.tuya.appsdk.sample.user.info.OpenSourceLicensesActivity) this.activity;
                int i3 = com.tuya.appsdk.sample.user.info.OpenSourceLicensesActivity.DEFAULT_FLAGS;
                openSourceLicensesActivity.finish();
                return;
        }
    }
}
