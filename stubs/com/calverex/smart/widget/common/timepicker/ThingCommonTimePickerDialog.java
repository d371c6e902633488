// Stand-in for the maker's UI kit time-picker dialog: a platform Dialog holding a
// ThingCommonTimePicker; only the members the app calls.
package com.calverex.smart.widget.common.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class ThingCommonTimePickerDialog extends Dialog {
    public ThingCommonTimePickerDialog(Context context) {
        super(context);
    }

    /** On-show hook: the stand-in lays its picker out when built, so nothing is left to do here. */
    public static void c(ThingCommonTimePickerDialog dialog, DialogInterface dialogInterface) {
    }

    /** On-dismiss hook: the stand-in holds nothing to release when it closes. */
    public static void onDialogDismiss(ThingCommonTimePickerDialog dialog, DialogInterface dialogInterface) {
    }
}
