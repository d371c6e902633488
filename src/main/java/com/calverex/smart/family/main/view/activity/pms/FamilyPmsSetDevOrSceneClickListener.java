/*
 * Serves as the click listener class for FamilyPmsSetDevOrSceneActivity, with the type code given
 * to the constructor deciding which static handler each click reaches.
 */
package com.calverex.smart.family.main.view.activity.pms;

import android.view.View;

public final class FamilyPmsSetDevOrSceneClickListener implements View.OnClickListener {
  public final int type;

  public final FamilyPmsSetDevOrSceneActivity activity;

  public FamilyPmsSetDevOrSceneClickListener(
      FamilyPmsSetDevOrSceneActivity familyPmsSetDevOrSceneActivity, int i) {
    this.type = i;
    this.activity = familyPmsSetDevOrSceneActivity;
  }

  @Override
  public final void onClick(View view) {
    // Codes 0 to 4 map, in order, to complete, select, filter, toolbar back and retry. Every other
    // value, including negatives, falls through to the empty-filter handler.
    switch (this.type) {
      case 0:
        FamilyPmsSetDevOrSceneActivity.onCompleteClickListener(this.activity, view);
        return;
      case 1:
        FamilyPmsSetDevOrSceneActivity.onSelectClickListener(this.activity, view);
        return;
      case 2:
        FamilyPmsSetDevOrSceneActivity.onFilterClickListener(this.activity, view);
        return;
      case 3:
        FamilyPmsSetDevOrSceneActivity.onToolbarBackClick(this.activity, view);
        return;
      case 4:
        FamilyPmsSetDevOrSceneActivity.onRetryClickListener(this.activity, view);
        return;
      default:
        FamilyPmsSetDevOrSceneActivity.onEmptyFilterClickListener(this.activity, view);
        return;
    }
  }
}
