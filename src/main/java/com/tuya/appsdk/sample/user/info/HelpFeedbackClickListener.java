/*
 * Handles clicks on the help and feedback screen by variant. Variant 0 finishes the screen, and 1
 * and any value above 2 pass external pages to the activity's openFirstAvailableUrl. Variant 2
 * launches a store page through a helper.
 */
package com.tuya.appsdk.sample.user.info;

public final class HelpFeedbackClickListener implements android.view.View.OnClickListener {
    /** Selects the action run by this instance. */
    public final int variant;
    public final com.tuya.appsdk.sample.user.info.HelpFeedbackActivity activity;

    public HelpFeedbackClickListener(com.tuya.appsdk.sample.user.info.HelpFeedbackActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        switch (this.variant) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                // Three candidates are passed in order, two app link schemes followed by a web
                // address. Which one actually opens is decided inside openFirstAvailableUrl.
                this.activity.openFirstAvailableUrl("tmall://page.tm/shop?shopId=123456789", "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=123456789", "https://shop.m.taobao.com/shop/shop_index.htm?shop_id=123456789");
                return;
            case 2:
                // When launchJdStore returns false, the user gets a short toast instead.
                if (!com.tuya.appsdk.sample.main.JdStoreLink.launchJdStore(this.activity)) {
                    android.widget.Toast.makeText(this.activity, com.sytanix.R.string.help_feedback_open_failed, android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                // Only one candidate is given here, and it is a web address.
                this.activity.openFirstAvailableUrl("https://www.douyin.com/user/EXAMPLE_USER_ID?from_tab_name=main");
                return;
        }
    }
}
