/*
 * Routes view clicks to one of two static handlers on FamilyPmsManagerActivity, chosen by the
 * constructor's type code: 0 goes to onPrimaryClick and every other value to onSecondaryClick.
 */
package com.calverex.smart.family.main.view.activity.pms;

import android.view.View;

public final class FamilyPmsManagerClickListener implements View.OnClickListener {
  public final int type;

  public final FamilyPmsManagerActivity activity;

  public FamilyPmsManagerClickListener(FamilyPmsManagerActivity familyPmsManagerActivity,
      int i) {
    this.type = i;
    this.activity = familyPmsManagerActivity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.type) {
      case 0:
        FamilyPmsManagerActivity.onPrimaryClick(this.activity, view);
        return;
      default:
        FamilyPmsManagerActivity.onSecondaryClick(this.activity, view);
        return;
    }
  }
}
