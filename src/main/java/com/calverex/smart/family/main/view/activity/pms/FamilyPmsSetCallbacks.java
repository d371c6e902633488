/*
 * Forwards activity results and generic list item clicks to static handlers on
 * FamilyPmsSetActivity, so one class can serve as either kind of callback. The type code fixed at
 * construction picks the item handler; activity results ignore it.
 */
package com.calverex.smart.family.main.view.activity.pms;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean;
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean;
import com.calverex.smart.uispec.list.operate.OnItemClickListener;

public final class FamilyPmsSetCallbacks implements OnItemClickListener,
    ActivityResultCallback {
  public final int type;

  public final FamilyPmsSetActivity activity;

  public FamilyPmsSetCallbacks(FamilyPmsSetActivity activity, int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public void onActivityResult(Object result) {
    FamilyPmsSetActivity.handleActivityResult(this.activity, (ActivityResult) result);
  }

  @Override
  public void onItemClick(Object item) {
    // Type 0 expects a ClickTxtBean and any other value a TitleTextBean; a mismatched item throws
    // ClassCastException at the cast.
    switch (this.type) {
      case 0:
        FamilyPmsSetActivity.onClickTxtItemClick(this.activity, (ClickTxtBean) item);
        return;
      default:
        FamilyPmsSetActivity.onTitleItemClick(this.activity, (TitleTextBean) item);
        return;
    }
  }
}
