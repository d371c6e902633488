// Stand-in for the maker's UI kit dialog interface: a shown dialog and its button callbacks.
package com.calverex.smart.widget.common.dialog.api;

public interface IThingCommonDialog {
    void dismiss();

    interface OnClickListener {
        void onClick(IThingCommonDialog dialog, int which);
    }

    interface OnDismissListener {
        void onDismiss(IThingCommonDialog dialog);
    }
}
