/*
 * Content part of the complaint email dialog: it inflates the copy-email layout, fills it with the
 * platform email address and a copy button label from the mini app's language strings, and
 * attaches a click listener to the button. copyEmail places the address on the clipboard, shows a
 * localized confirmation toast and dismisses the dialog.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.sytanix.R;
import com.calverex.smart.uispecs.component.dialog.IContentManager;

class CopyEmailContentManager extends IContentManager {
    public final GZLMoreDelegate delegate;

    public CopyEmailContentManager(GZLMoreDelegate delegate, Activity activity, Activity currentActivity) {
        // The superclass inflates the layout, so mContentView can be searched from the next line
        // onward.
        super(activity, R.layout.view_copy_email, null);
        this.delegate = delegate;
        String email = GZLMiniAppUtil.getLangStringByKey(delegate.miniApp, "MINI_PLATFORM_EMAIL_ADDRESS");
        ((TextView) mContentView.findViewById(R.id.email_content)).setText(email);
        TextView view = (TextView) mContentView.findViewById(R.id.btn_copy_email);
        view.setText(GZLMiniAppUtil.getLangStringByKey(delegate.miniApp, "MINI_PLATFORM_COPY"));
        // The listener receives this manager, the current activity and the resolved address, which
        // are the same three values that copyEmail takes.
        view.setOnClickListener(new DelegateClickListener(this, currentActivity, email));
    }

    /**
     * The first parameter is the manager, despite its name; its delegate supplies language
     * strings, and its mDialog must already be built when this runs, because it is dismissed at
     * the end.
     */
    public static void copyEmail(CopyEmailContentManager hostActivity, Activity v, String email) {
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) v.getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("email", email);
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
        ToastUtils.showToastText(GZLMiniAppUtil.getLangStringByKey(hostActivity.delegate.miniApp, "MINI_PLATFORM_COPIED"));
        hostActivity.mDialog.dismiss();
    }
}
