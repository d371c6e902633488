/*
 * One click listener class serves both buttons: clickType 0 opens the album list, and any other
 * value, such as the 1 the activity gives the confirm button, returns the picks.
 */
package com.calverex.smart.gallery;

import android.view.View;

public final class PickerClickListener implements View.OnClickListener {
  public final int clickType;
  public final GalleryPickerAct picker;

  public PickerClickListener(GalleryPickerAct act, int clickType) {
    this.clickType = clickType;
    this.picker = act;
  }

  @Override
  public final void onClick(View view) {
    switch (clickType) {
      default:
        GalleryPickerAct.onConfirmClick(picker, view);
        return;
      case 0:
        GalleryPickerAct.onMoreAlbumClick(picker, view);
        return;
    }
  }
}
