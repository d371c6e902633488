/*
 * Lets one object serve as both the select and cancel listener of an action sheet, forwarding each
 * event, with the stored manager, to a static method on TUNIImagePickerManager.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet;

public final class ActionSheetListener implements
        IThingCommonActionSheet.OnSelectListener,
        IThingCommonActionSheet.OnCancelListener {

    public final int action;
    public final TUNIImagePickerManager manager;

    public ActionSheetListener(TUNIImagePickerManager tuniImagePickerManager, int serialNumber) {
        action = serialNumber;
        manager = tuniImagePickerManager;
    }

    @Override
    public void onCancel(IThingCommonActionSheet sheet) {
        // Only action 1 sends cancel to the crop-sheet handler; every other value uses the general
        // sheet handler.
        switch (action) {
            case 1:
                TUNIImagePickerManager.forwardShowCropSheetCancel(manager, sheet);
                return;
            default:
                TUNIImagePickerManager.forwardShowSheetCancel(manager, sheet);
        }
    }

    @Override
    public void onSelect(IThingCommonActionSheet sheet, int position, CharSequence charSequence) {
        // Selection ignores action and always goes to the crop-sheet handler.
        TUNIImagePickerManager.forwardShowCropSheetOption(
                manager,
                sheet,
                position,
                charSequence
        );
    }
}
