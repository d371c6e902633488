/*
 * Sets an entry's label and, when its last line ends in an ellipsis, switches the text size to the
 * miniapp_text_ellipsis_size dimension in pixels.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.text.Layout;
import android.util.TypedValue;
import android.widget.TextView;

import com.sytanix.R;

public final class TextEllipsizeRunnable implements Runnable {
    public final GZLMoreDialog dialog;
    public final TextView textView;
    public final String text;

    public TextEllipsizeRunnable(GZLMoreDialog dialog, TextView textView, String text) {
        this.dialog = dialog;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void run() {
        TextView it = this.textView;
        it.setText(this.text);
        Layout layout = it.getLayout();
        // getLayout is null until the view has been laid out. In that case only the text is set
        // and the size stays unchanged.
        if (layout == null) {
            return;
        } else {
            try {
                int lineCount = it.getLineCount();
                int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                // Shrink the text when the last line is ellipsized
                if (ellipsisCount > 0) {
                    it.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dialog.getContext().getResources().getDimension(R.dimen.miniapp_text_ellipsis_size));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
