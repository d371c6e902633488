/*
 * Title part of the complaint email dialog: it inflates the title layout in the current activity
 * and fills the title and tip views with the contact-email and complaint-description strings of
 * the delegate's mini app.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.app.Activity;
import android.widget.TextView;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.sytanix.R;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;

class EmailDialogTitleManager extends ITitleManager {
    public EmailDialogTitleManager(GZLMoreDelegate delegate, Activity currentActivity) {
        super(currentActivity, R.layout.view_email_dialog_title);
        ((TextView) this.mContentView.findViewById(R.id.title)).setText(GZLMiniAppUtil.getLangStringByKey(delegate.miniApp, "MINI_PLATFORM_CONTACT_EMAIL"));
        ((TextView) this.mContentView.findViewById(R.id.tip)).setText(GZLMiniAppUtil.getLangStringByKey(delegate.miniApp, "MINI_PLATFORM_COMPLAINT_DESC"));
    }
}
