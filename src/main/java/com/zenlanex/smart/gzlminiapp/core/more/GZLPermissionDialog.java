/*
 * A dialog with a title, icon, message, detail and two buttons, whose clicks report a yes or no
 * answer to callback.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

public class GZLPermissionDialog extends GZLBaseDialog implements View.OnClickListener {

    public TextView titleView;
    public SimpleDraweeView iconView;
    public TextView messageView;
    public TextView detailView;
    public TextView cancelButton;
    public TextView confirmButton;
    public IGZLResultCallback callback;

    public GZLPermissionDialog(Context context, MiniApp miniApp, int themeResId) {
        super(context, miniApp, themeResId);
    }

    @Override
    public final void onClick(View v) {
        // Buttons are matched by identity, so cancelButton and confirmButton must hold the exact
        // views this listener is set on. Cancel reports false and confirm reports true; any other
        // view, or a null callback, does nothing.
        if (v == cancelButton) {
            if (callback != null) {
                callback.callback(false);
            }
        } else if (v == confirmButton) {
            if (callback != null) {
                callback.callback(true);
            }
        }
    }
}
