package com.huawei.hms.framework.common;

import android.widget.NumberPicker;

/**
 * The share validity picker's API 29 call on each of its spinners (ShareValidationDialog): the
 * spinners show no selection divider.
 */
public final class a_2 {
    private a_2() {
    }

    public static void p(NumberPicker picker) {
        picker.setSelectionDividerHeight(0);
    }
}
