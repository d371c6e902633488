/*
 * Lets a view click trigger CopyEmailContentManager.copyEmail without a lambda. The three values
 * are fixed at construction and passed unchanged on every click, with no null checks here.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.app.Activity;
import android.view.View;

/**
 * Forwards a click to CopyEmailContentManager.copyEmail with the activity and key captured at creation.
 */
public final class DelegateClickListener implements View.OnClickListener {
    public final CopyEmailContentManager owner;
    public final Activity activity;
    public final String key;

    public DelegateClickListener(CopyEmailContentManager owner, Activity activity, String key) {
        this.owner = owner;
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(View it) {
        CopyEmailContentManager.copyEmail(this.owner, this.activity, this.key);
    }
}
