// Stand-in for the maker's UI kit widget ThingCommonClearEditText: a text field with a clear button.
package com.calverex.smart.widget.common.clearedittext;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import com.calverex.smart.widget.ThingEditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A horizontal row holding an edit field that takes the spare width and a clear icon whose tap
 * sets the text to empty. The other methods pass straight through to the edit field.
 */
public class ThingCommonClearEditText extends LinearLayout {
    private final ThingEditText editText;
    private final ImageView clearView;

    public ThingCommonClearEditText(Context context) {
        this(context, null);
    }

    public ThingCommonClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingCommonClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        editText = new ThingEditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearView = new ImageView(context);
        clearView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearView.setOnClickListener(v -> onClearClick(this, v));
        addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The clear button empties the field. */
    public static void onClearClick(ThingCommonClearEditText target, View v) {
        target.editText.setText("");
    }

    public ThingEditText getEditText() { return editText; }

    public String getEditTextContent() { return editText.getText().toString(); }

    public void setEditTextStr(String text) { editText.setText(text); }

    /** Whether the text may be edited. */
    public void setEnable(boolean enable) { editText.setEnabled(enable); }

    public void addEditTextChangedListener(TextWatcher watcher) { editText.addTextChangedListener(watcher); }

    public void setEditTextFocusChangeListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    public void setEditTextBackgroundColor(int color) { editText.setBackgroundColor(color); }

    public void clearEditTextFocus() { editText.clearFocus(); }

    public void setEditHint(String hint) { editText.setHint(hint); }
}
