/*
 * Handles clicks on list rows and links across several profile screens, with the variant deciding
 * what owner and item are. Variants 0 to 3 pass the row's item to a callback held by an adapter,
 * and 4 opens a dialog for a support email string. Any other value opens a license link in a
 * custom tab, with a plain view intent and then a toast as fallbacks. The cases are listed out of
 * numeric order, which has no effect on which branch runs.
 */
package com.tuya.appsdk.sample.user.info;

public final class ProfileItemClickListener implements android.view.View.OnClickListener {
    /** Selects the action run by this instance. */
    public final int variant;
    /**
     * The object whose code runs: an adapter for variants 0 to 3, the help screen for 4, and the
     * license detail screen otherwise.
     */
    public final java.lang.Object owner;
    /**
     * The clicked data, cast per variant: a device bean, a time zone string, a language option, a
     * license item, a string for variant 4, or a link Uri.
     */
    public final java.lang.Object item;

    public ProfileItemClickListener(int i, java.lang.Object obj, java.lang.Object obj2) {
        this.variant = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.variant) {
            case 1:
                int i4 = com.tuya.appsdk.sample.user.info.MultiDeviceLoginActivity.LoginDeviceAdapter.Holder.DEFAULT_POSITION;
                ((com.tuya.appsdk.sample.user.info.MultiDeviceLoginActivity.LoginDeviceAdapter) this.owner).onDeviceClick.invoke((com.calverex.smart.android.user.bean.UserLoginMultiterminalBean) this.item);
                return;
            case 3:
                int i5 = com.tuya.appsdk.sample.user.info.UserInfoActivity.TimezoneAdapter.Holder.DEFAULT_POSITION;
                ((com.tuya.appsdk.sample.user.info.UserInfoActivity.TimezoneAdapter) this.owner).onTimezoneClick.invoke((java.lang.String) this.item);
                return;
            case 0:
                com.tuya.appsdk.sample.user.info.LanguageSettingsActivity.LanguageAdapter languageAdapter = (com.tuya.appsdk.sample.user.info.LanguageSettingsActivity.LanguageAdapter) this.owner;
                kotlin.jvm.functions.Function1 function1 = languageAdapter.onLanguageClick;
                com.tuya.appsdk.sample.user.info.LanguageSettingsActivity.LanguageOption languageOption = (com.tuya.appsdk.sample.user.info.LanguageSettingsActivity.LanguageOption) this.item;
                function1.invoke(languageOption);
                return;
            case 2:
                com.tuya.appsdk.sample.user.info.OpenSourceLicensesActivity.LicenseAdapter licenseAdapter = (com.tuya.appsdk.sample.user.info.OpenSourceLicensesActivity.LicenseAdapter) this.owner;
                com.tuya.appsdk.sample.user.info.OpenSourceLicenseItem openSourceLicenseItem = (com.tuya.appsdk.sample.user.info.OpenSourceLicenseItem) this.item;
                int i = com.tuya.appsdk.sample.user.info.OpenSourceLicensesActivity.LicenseAdapter.Holder.DEFAULT_POSITION;
                licenseAdapter.onLicenseClick.invoke(openSourceLicenseItem);
                return;
            case 4:
                com.tuya.appsdk.sample.user.info.HelpFeedbackActivity helpFeedbackActivity = (com.tuya.appsdk.sample.user.info.HelpFeedbackActivity) this.owner;
                java.lang.String str = (java.lang.String) this.item;
                int i2 = com.tuya.appsdk.sample.user.info.HelpFeedbackActivity.DEFAULT_INDEX;
                // The dialog is built with the Material builder from the two string resources, the
                // clicked string, and a MultiDeviceDialogClickListener made with variant 1 and
                // that string. The cancel resource is passed with a null listener.
                java.lang.CharSequence[] options = new java.lang.String[]{helpFeedbackActivity.getString(com.sytanix.R.string.help_feedback_contact_email), helpFeedbackActivity.getString(com.sytanix.R.string.help_feedback_copy_email)};
                com.google.android.material.dialog.MaterialAlertDialogBuilder materialAlertDialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(helpFeedbackActivity, 0);
                materialAlertDialogBuilder.n(com.sytanix.R.string.main_profile_support_email);
                androidx.appcompat.app.AlertController.AlertParams alertParams = materialAlertDialogBuilder.a;
                alertParams.f = str;
                alertParams.q = options;
                alertParams.s = new com.tuya.appsdk.sample.user.info.MultiDeviceDialogClickListener(helpFeedbackActivity, str, 1);
                materialAlertDialogBuilder.j(com.sytanix.R.string.common_cancel, null).h();
                return;
            default:
                android.content.Context context = (com.tuya.appsdk.sample.user.info.OpenSourceLicenseDetailActivity) this.owner;
                android.net.Uri uri = (android.net.Uri) this.item;
                int i3 = com.tuya.appsdk.sample.user.info.OpenSourceLicenseDetailActivity.DEFAULT_INDEX;
                // Opens the link in a custom tab, falling back to a plain view intent
                try {
                    androidx.browser.customtabs.CustomTabsIntent.Builder customTabsIntentBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
                    // ORing with -16777216, which is 0xFF000000, forces the alpha byte to 255. For
                    // example, a resource color of 0x80336699 becomes the opaque 0xFF336699 before
                    // it is stored on the builder.
                    customTabsIntentBuilder.b.a = androidx.core.content.ContextCompat.getColor(context, com.sytanix.R.color.auth_primary) | (-16777216);
                    customTabsIntentBuilder.a.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
                    android.content.Intent intent = customTabsIntentBuilder.a().a;
                    intent.setData(uri);
                    context.startActivity(intent, null);
                    return;
                } catch (android.content.ActivityNotFoundException unused) {
                    try {
                        context.startActivity(new android.content.Intent("android.intent.action.VIEW", uri));
                        return;
                    } catch (android.content.ActivityNotFoundException unused2) {
                        android.widget.Toast.makeText(context, com.sytanix.R.string.open_source_link_unavailable, 1).show();
                        return;
                    }
                }
        }
    }
}
