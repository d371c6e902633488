// Stand-in for the maker's UI-spec text field with a clear button: a plain Android text field.
package com.calverex.smart.uispecs.component.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CleanEditText extends EditText {
    public CleanEditText(Context context) {
        super(context);
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
