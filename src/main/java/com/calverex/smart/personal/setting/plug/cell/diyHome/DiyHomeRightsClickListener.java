/*
 * Forwards a click to one of the two static dialog handlers of DiyHomeExperienceRightsCell,
 * passing the stored cell, content view and ThingCommonDialog along with the clicked View.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome;

import android.view.View;

import com.calverex.smart.widget.common.dialog.ThingCommonDialog;

public final class DiyHomeRightsClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 selects the primary handler and 1 the secondary.
     */
    public final int type;
    public final DiyHomeExperienceRightsCell cell;
    public final View contentView;
    public final ThingCommonDialog dialog;

    /**
     * Passing the cell, then the content view, then the dialog selects the primary handler.
     */
    public DiyHomeRightsClickListener(DiyHomeExperienceRightsCell cell, View contentView, ThingCommonDialog dialog) {
        this.type = 0;
        this.cell = cell;
        this.contentView = contentView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Any code other than 0 reaches the secondary handler.
        switch (this.type) {
            case 0:
                DiyHomeExperienceRightsCell.onDialogPrimaryClick(this.cell, this.contentView, this.dialog, view);
                return;
            default:
                DiyHomeExperienceRightsCell.onDialogSecondaryClick(this.cell, this.contentView, this.dialog, view);
                return;
        }
    }

    // The argument order selects the second handler.
    public DiyHomeRightsClickListener(DiyHomeExperienceRightsCell cell, ThingCommonDialog dialog, View contentView) {
        this.type = 1;
        this.cell = cell;
        this.dialog = dialog;
        this.contentView = contentView;
    }
}
