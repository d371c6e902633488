package com.calverex.smart.basic.wrapper.compat;

import android.widget.EditText;

// Only call on API level 35 and above.
public abstract class EditTextLineHeightCompat {
    /**
     * The EditText must be non-null because it is used without a check.
     */
    public static void disableLocalePreferredLineHeight(EditText editText) {
        editText.setLocalePreferredLineHeightForMinimumUsed(false);
    }
}
