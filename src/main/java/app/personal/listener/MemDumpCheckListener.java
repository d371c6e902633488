/*
 * Forwards every checked-state change of a compound button, with the button and its new state, to
 * OpenMemDumpCell.a.
 */
package app.personal.listener;

import android.widget.CompoundButton;

import com.calverex.smart.personal.about.cell.OpenMemDumpCell;

public final class MemDumpCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        OpenMemDumpCell.a(view, isChecked);
    }
}
