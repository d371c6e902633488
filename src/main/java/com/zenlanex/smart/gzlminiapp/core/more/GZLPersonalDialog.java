package com.zenlanex.smart.gzlminiapp.core.more;

import android.view.View;

import com.sytanix.R;

/**
 * Reports true when the yes button is clicked and false when the no button is. Clicks are ignored
 * when no callback is set.
 */
public class GZLPersonalDialog extends GZLResultBaseDialog {
    @Override
    public final void onClick(View v) {
        if(v.getId() == R.id.miniapp_personal_btnyes) {
            if(callback!=null) {
                callback.callback(true);
            }
        } else if(v.getId() == R.id.miniapp_personal_btnno) {
            if(callback!=null) {
                callback.callback(false);
            }
        }
    }

    /**
     * Passes a null context, a null app and theme 0 to the base.
     */
    protected GZLPersonalDialog() {
        super(null, null, 0);
    }
}
