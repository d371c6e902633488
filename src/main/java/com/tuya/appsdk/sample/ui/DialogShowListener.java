/*
 * Adjusts a dialog each time it is shown, with the variant choosing the dialog type the target is
 * cast to. Variant 0 expands a bottom sheet and variant 2 makes an alert dialog's message links
 * tappable. Variant 1 and any other value pass the target and the shown dialog to static helpers
 * on two dialog classes. A target that does not match its variant's cast throws
 * ClassCastException.
 */
package com.tuya.appsdk.sample.ui;

public final class DialogShowListener implements android.content.DialogInterface.OnShowListener {
    /** Selects the action run by this instance. */
    public final int variant;
    public final java.lang.Object target;

    public DialogShowListener(java.lang.Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(android.content.DialogInterface dialogInterface) {
        switch (this.variant) {
            case 0:
                com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog) this.target;
                // The lookup runs on show, after the sheet container exists; if the layout lacks
                // that id, the null check skips the background change.
                android.view.View findViewById = bottomSheetDialog.findViewById(com.sytanix.R.id.design_bottom_sheet);
                if (findViewById != null) {
                    findViewById.setBackground(null);
                }
                com.google.android.material.bottomsheet.BottomSheetBehavior behavior = bottomSheetDialog.getBehavior();
                // Skipping the collapsed state and then setting expanded opens the whole sheet at
                // once, and a drag down hides it instead of stopping halfway.
                behavior.setSkipCollapsed(true);
                behavior.setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
                return;
            case 1:
                com.calverex.smart.widget.common.dialog.ThingCommonDialog.b((com.calverex.smart.widget.common.dialog.ThingCommonDialog) this.target, dialogInterface);
                return;
            case 2:
                androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) this.target;
                int i = com.tuya.appsdk.sample.user.main.UserFuncActivity.DEFAULT_FLAGS;
                // Makes links in the dialog message clickable
                android.widget.TextView messageView = (android.widget.TextView) alertDialog.findViewById(android.R.id.message);
                if (messageView != null) {
                    messageView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
                }
                return;
            default:
                com.calverex.smart.widget.common.timepicker.ThingCommonTimePickerDialog.c((com.calverex.smart.widget.common.timepicker.ThingCommonTimePickerDialog) this.target, dialogInterface);
                return;
        }
    }
}
