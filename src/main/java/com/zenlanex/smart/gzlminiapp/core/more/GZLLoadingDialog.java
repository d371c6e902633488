/*
 * Loading dialog showing an indeterminate progress bar, whose animation drawable is the dark or
 * light version depending on whether the app is currently dark; setting the content also applies
 * the base dialog's window layout.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.sytanix.R;

public class GZLLoadingDialog extends GZLBaseDialog {

    public GZLLoadingDialog(Activity activity, MiniApp app) {
        super(activity, app, R.style.MiniAppDialogDefAnim);
        setContentView(LayoutInflater.from(activity).inflate(R.layout.gzl_loading_dialog, null));
        ((ProgressBar) findViewById(R.id.pb_loading)).setIndeterminateDrawable(activity.getResources().getDrawable(GZLWrapper.INSTANCE.isAppCurrentDark() ? R.drawable.anim_loading_dark : R.drawable.anim_loading));
    }
}
