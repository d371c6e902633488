/*
 * Result handler for a device control change. It rolls the control back when the command fails,
 * then sets the control's enabled state. Mode 0 handles a switch tied to a Toggle control, mode 1
 * a row's mode selector, and any other mode a switch whose previous state is a plain Boolean.
 */
package com.tuya.appsdk.sample.main;

import android.widget.CompoundButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleStateCallback implements Function1 {
    public final int mode;
    public final Object target;
    public final Object control;
    public final boolean enabled;

    public ToggleStateCallback(Object target, int mode, Object control, boolean enabled) {
        this.mode = mode;
        this.target = target;
        this.control = control;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object object) {
        switch (mode) {
            case 0 -> {
                CompoundButton button = (CompoundButton) target;
                boolean success = (Boolean) object;
                // On failure, the switch is rolled back to the state held by the Toggle control.
                if (!success) {
                    // Revert to the last known state without firing the listener
                    button.setOnCheckedChangeListener(null);
                    button.setChecked(((MainSampleListActivity.DeviceQuickControl.Toggle) control).isOn);
                }
                // The enabled state is applied whether or not the command succeeded.
                button.setEnabled(enabled);
            }
            case 1 -> {
                HomeModeSelectorView selector = ((MainSampleListActivity.DeviceAdapter.DeviceViewHolder) target).modeSelector;
                // On failure, the selector moves back to the control's current mode.
                if (!(Boolean) object) {
                    selector.selectMode(((MainSampleListActivity.DeviceQuickControl.ModeSelector) control).currentMode);
                }
                selector.setEnabled(enabled);
                // A disabled selector is dimmed to 48% opacity.
                selector.setAlpha(enabled ? 1.0F : 0.48F);
            }
            default -> {
                CompoundButton button = (CompoundButton) target;
                Boolean checked = (Boolean) control;
                boolean success = (Boolean) object;
                if (!success) {
                    button.setOnCheckedChangeListener(null);
                    // A null previous state rolls the switch back to unchecked.
                    button.setChecked(checked != null ? checked.booleanValue() : false);
                }
                button.setEnabled(enabled);
            }
        }
        return Unit.INSTANCE;
    }
}
