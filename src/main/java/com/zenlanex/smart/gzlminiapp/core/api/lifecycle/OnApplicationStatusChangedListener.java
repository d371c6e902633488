package com.zenlanex.smart.gzlminiapp.core.api.lifecycle;

import android.app.Activity;

/**
 * Told when the whole app goes to the foreground or the background.
 */
public interface OnApplicationStatusChangedListener {

    void onForeground(Activity activity);

    void onBackground(Activity activity);
}
