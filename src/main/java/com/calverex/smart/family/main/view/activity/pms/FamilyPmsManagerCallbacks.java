/*
 * Adapts one object to three callback interfaces so a FamilyPmsManagerActivity can hand it to an
 * activity result launcher, a member list adapter and a generic list. Each call is forwarded to a
 * static handler on the activity. The type code fixed at construction matters only for generic
 * item clicks; activity results and member clicks ignore it.
 */
package com.calverex.smart.family.main.view.activity.pms;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.main.view.adapter.FamilyMemberAdapter;
import com.calverex.smart.family.main.view.adapter.role.cell.SubTitleTextBean;
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean;
import com.calverex.smart.uispec.list.operate.OnItemClickListener;

public final class FamilyPmsManagerCallbacks implements OnItemClickListener,
    FamilyMemberAdapter.OnItemClickListener, ActivityResultCallback {
  public final int type;

  public final FamilyPmsManagerActivity activity;

  public FamilyPmsManagerCallbacks(FamilyPmsManagerActivity activity,
      int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public void onActivityResult(Object result) {
    FamilyPmsManagerActivity.handleActivityResult(this.activity, (ActivityResult) result);
  }

  @Override
  public void onItemClick(MemberBean memberBean, int i) {
    FamilyPmsManagerActivity.onMemberItemClick(this.activity, memberBean, i);
  }

  @Override
  public void onItemClick(Object item) {
    // Type 0 treats the item as a TitleTextBean and any other value casts it to SubTitleTextBean,
    // so an item of the wrong class for this instance's type throws ClassCastException.
    switch (this.type) {
      case 0:
        FamilyPmsManagerActivity.onTitleItemClick(this.activity, (TitleTextBean) item);
        return;
      default:
        FamilyPmsManagerActivity.onSubTitleItemClick(this.activity, (SubTitleTextBean) item);
        return;
    }
  }
}
