// Stand-in for the maker's UI kit action sheet interface: a list of options shown from the
// bottom, with a select and a cancel callback.
package com.calverex.smart.widget.common.action_sheet.api;

public interface IThingCommonActionSheet {
    IThingCommonActionSheet show();

    void dismiss();

    interface OnSelectListener {
        void onSelect(IThingCommonActionSheet actionSheet, int index, CharSequence option);
    }

    interface OnCancelListener {
        void onCancel(IThingCommonActionSheet actionSheet);
    }
}
