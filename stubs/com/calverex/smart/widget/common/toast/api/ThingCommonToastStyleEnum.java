// Stand-in for the maker's UI kit: the toast styles and the platform icon each shows.
package com.calverex.smart.widget.common.toast.api;

public enum ThingCommonToastStyleEnum {
    SUCCESS(android.R.drawable.checkbox_on_background),
    ERROR(android.R.drawable.ic_delete),
    ALARM(android.R.drawable.ic_dialog_alert);

    public final int drawabelRes;

    ThingCommonToastStyleEnum(int drawabelRes) {
        this.drawabelRes = drawabelRes;
    }
}
