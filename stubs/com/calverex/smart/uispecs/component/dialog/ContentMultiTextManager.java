// Stand-in for the maker's UI kit dialog body: a list of choices; a tap hands the listener the
// choice's index and closes the dialog when the listener agrees.
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContentMultiTextManager extends IContentManager {
    public ContentMultiTextManager(Context context, String[] texts, boolean noTitle, BooleanConfirmAndCancelListener listener) {
        super(context, new LinearLayout(context), listener);
        LinearLayout list = (LinearLayout) mContentView;
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(texts[i]);
            item.setPadding(48, 36, 48, 36);
            item.setOnClickListener(v -> {
                if (listener == null || listener.onConfirm(index)) {
                    if (mDialog != null) mDialog.dismiss();
                }
            });
            list.addView(item);
        }
    }
}
