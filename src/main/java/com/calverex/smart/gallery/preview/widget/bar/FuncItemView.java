/*
 * A LinearLayout that inflates thing_func_item into itself and keeps its icon and title views, so
 * callers set the action's picture and text through these methods instead of looking views up.
 */
package com.calverex.smart.gallery.preview.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.gallery.preview.R;

/** One action under the previewed photo: an icon over its title. */
public class FuncItemView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;

    public FuncItemView(Context context) {
        this(context, null);
    }

    public FuncItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before the lookups below, which find the icon and title inside the
        // layout just attached to this view.
        View.inflate(context, R.layout.thing_func_item, this);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
    }

    public void setIconImageResource(int resId) {
        iconView.setImageResource(resId);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
