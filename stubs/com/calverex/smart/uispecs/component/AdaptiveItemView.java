// Stand-in for the maker's UI-spec list cell: a title (a layout's android:text) with a subtitle below it.
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdaptiveItemView extends LinearLayout {
    private final TextView title;
    private final TextView subtitle;

    public AdaptiveItemView(Context context) {
        this(context, null);
    }

    public AdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        subtitle = new TextView(context);
        addView(title);
        addView(subtitle);
        if (attrs != null) {
            // The title a layout gives it (android:text).
            android.content.res.TypedArray given = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title.setText(given.getText(0));
            given.recycle();
        }
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public void setSubtitle(CharSequence text) {
        subtitle.setText(text);
    }
}
