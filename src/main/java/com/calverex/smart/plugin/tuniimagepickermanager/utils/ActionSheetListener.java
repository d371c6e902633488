/*
 * Forwards action-sheet callbacks to one MediaManager. A selection goes to
 * MediaManager.onSheetSelect with its sheet, index and text, and a cancel goes to
 * MediaManager.onSheetCancel, so the manager decides what each choice does.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet;

public final class ActionSheetListener implements IThingCommonActionSheet.OnSelectListener, IThingCommonActionSheet.OnCancelListener {
   public final MediaManager mediaManager;

   public ActionSheetListener(MediaManager mediaManager) {
      this.mediaManager = mediaManager;
   }

   @Override
   public void onCancel(IThingCommonActionSheet sheet) {
      MediaManager.onSheetCancel(this.mediaManager, sheet);
   }

   @Override
   public void onSelect(IThingCommonActionSheet sheet, int which, CharSequence text) {
      MediaManager.onSheetSelect(this.mediaManager, sheet, which, text);
   }
}
