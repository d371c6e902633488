/*
 * Writes each new NumberPicker value into slot 0 of an array the caller supplies, so the caller
 * can read the latest choice.
 */
package app.picker;

import android.widget.NumberPicker;

public final class IntArrayValueListener implements NumberPicker.OnValueChangeListener {
    public final int[] values;

    public IntArrayValueListener(int[] iArr) {
        // The array is kept by reference, so writes here are visible to whoever holds it.
        this.values = iArr;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        // Only the new value is kept. An empty array makes this throw
        // ArrayIndexOutOfBoundsException.
        this.values[0] = i2;
    }
}
