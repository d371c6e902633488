package com.tuya.appsdk.sample.user.info;

/**
 * Variant 0 closes the screen, 2 opens the store through JdStoreLink, and 1 and any other value
 * open store or profile links.
 */
public final class HelpFeedbackClickListener implements android.view.View.OnClickListener {
    /** Selects the action run by this instance. */
    public final int variant;
    public final com.tuya.appsdk.sample.user.info.HelpFeedbackActivity activity;

    public HelpFeedbackClickListener(com.tuya.appsdk.sample.user.info.HelpFeedbackActivity helpFeedbackActivity, int i) {
        this.variant = i;
        this.activity = helpFeedbackActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.variant) {
            case 0:
                com.tuya.appsdk.sample.user.info.HelpFeedbackActivity helpFeedbackActivity = this.activity;
                int i = com.tuya.appsdk.sample.user.info.HelpFeedbackActivity.DEFAULT_INDEX;
                helpFeedbackActivity.finish();
                return;
            case 1:
                com.tuya.appsdk.sample.user.info.HelpFeedbackActivity helpFeedbackActivity2 = this.activity;
                int i2 = com.tuya.appsdk.sample.user.info.HelpFeedbackActivity.DEFAULT_INDEX;
                // The app-scheme links are passed ahead of the https address, which comes last.
                helpFeedbackActivity2.openFirstAvailableUrl("tmall://page.tm/shop?shopId=123456789", "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=123456789", "https://shop.m.taobao.com/shop/shop_index.htm?shop_id=123456789");
                return;
            case 2:
                com.tuya.appsdk.sample.user.info.HelpFeedbackActivity helpFeedbackActivity3 = this.activity;
                int i3 = com.tuya.appsdk.sample.user.info.HelpFeedbackActivity.DEFAULT_INDEX;
                // When launchJdStore returns false, the user gets a short toast (length 0)
                // instead.
                if (!com.tuya.appsdk.sample.main.JdStoreLink.launchJdStore(helpFeedbackActivity3)) {
                    android.widget.Toast.makeText(helpFeedbackActivity3, com.sytanix.R.string.help_feedback_open_failed, 0).show();
                    return;
                }
                return;
            default:
                com.tuya.appsdk.sample.user.info.HelpFeedbackActivity helpFeedbackActivity4 = this.activity;
                int i4 = com.tuya.appsdk.sample.user.info.HelpFeedbackActivity.DEFAULT_INDEX;
                helpFeedbackActivity4.openFirstAvailableUrl("https://www.douyin.com/user/EXAMPLE_USER_ID?from_tab_name=main");
                return;
        }
    }
}
