// Stand-in for the maker's UI kit edit text: a plain EditText (the clear-edit field holds one).
package com.calverex.smart.widget;

import android.content.Context;
import android.widget.EditText;

public class ThingEditText extends EditText {
    public ThingEditText(Context context) {
        super(context);
    }
}
