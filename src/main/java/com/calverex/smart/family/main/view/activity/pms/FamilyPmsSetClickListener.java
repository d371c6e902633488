/*
 * Routes view clicks to FamilyPmsSetActivity's static handlers by the constructor's type code: 0
 * calls onPrimaryClick and any other value calls onSecondaryClick.
 */
package com.calverex.smart.family.main.view.activity.pms;

import android.view.View;

public final class FamilyPmsSetClickListener implements View.OnClickListener {
  public final int type;

  public final FamilyPmsSetActivity activity;

  public FamilyPmsSetClickListener(FamilyPmsSetActivity familyPmsSetActivity, int i) {
    this.type = i;
    this.activity = familyPmsSetActivity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.type) {
      case 0:
        FamilyPmsSetActivity.onPrimaryClick(this.activity, view);
        return;
      default:
        FamilyPmsSetActivity.onSecondaryClick(this.activity, view);
        return;
    }
  }
}
