/*
 * Adapts a ThingPicker value change to one of three static handlers on ThingCommonTimePicker. It
 * passes the owning time picker, the picker that changed, and its old and new values on unchanged.
 */
package app.widget.picker;

import com.calverex.smart.widget.ThingPicker;
import com.calverex.smart.widget.common.timepicker.ThingCommonTimePicker;

public final class TimePickerValueListener implements ThingPicker.OnValueChangeListener {
    // selects which time picker handler runs
    public final int action;
    public final ThingCommonTimePicker timePicker;

    public TimePickerValueListener(ThingCommonTimePicker thingCommonTimePicker, int action) {
        this.action = action;
        this.timePicker = thingCommonTimePicker;
    }

    @Override // com.calverex.smart.widget.ThingPicker.OnValueChangeListener
    public final void onValueChange(ThingPicker picker, int oldVal, int newVal) {
        // Action 0 goes to a and action 1 goes to b. Any other value, such as 2 or -1, goes to c,
        // so an out-of-range action never fails and always lands on c.
        switch (this.action) {
            case 0:
                ThingCommonTimePicker.a(this.timePicker, picker, oldVal, newVal);
                return;
            case 1:
                ThingCommonTimePicker.b(this.timePicker, picker, oldVal, newVal);
                return;
            default:
                ThingCommonTimePicker.c(this.timePicker, picker, oldVal, newVal);
                return;
        }
    }
}
