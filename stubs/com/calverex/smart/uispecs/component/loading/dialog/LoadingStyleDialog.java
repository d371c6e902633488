// Stand-in for the maker's UI kit loading dialog: a spinner with an optional text, not cancelable
// by a touch outside.
package com.calverex.smart.uispecs.component.loading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingStyleDialog extends Dialog {
    public LoadingStyleDialog(Context context, CharSequence text) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        if (text != null) {
            TextView label = new TextView(context);
            label.setText(text);
            root.addView(label);
        }
        setContentView(root);
        setCanceledOnTouchOutside(false);
    }
}
