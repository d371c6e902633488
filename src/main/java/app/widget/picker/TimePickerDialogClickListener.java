/*
 * Forwards a click in the time picker dialog to one of two static handlers on
 * ThingCommonTimePickerDialog, passing the dialog captured at construction and the clicked view.
 */
package app.widget.picker;

import android.view.View;

import com.calverex.smart.widget.common.timepicker.ThingCommonTimePickerDialog;

public final class TimePickerDialogClickListener implements View.OnClickListener {
    // selects which dialog click handler runs
    public final int action;
    public final ThingCommonTimePickerDialog dialog;

    public TimePickerDialogClickListener(ThingCommonTimePickerDialog thingCommonTimePickerDialog, int action) {
        this.action = action;
        this.dialog = thingCommonTimePickerDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 dispatches to b, and any other value dispatches to a, so two listener instances
        // built with different action values can share this class.
        switch (this.action) {
            case 0:
                ThingCommonTimePickerDialog.b(this.dialog, view);
                return;
            default:
                ThingCommonTimePickerDialog.a(this.dialog, view);
                return;
        }
    }
}
