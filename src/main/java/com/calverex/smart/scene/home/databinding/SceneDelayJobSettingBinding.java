/*
 * Binds the scene_delay_job_setting layout, a ConstraintLayout holding a toolbar, hour and minute
 * pickers with hint texts and guidelines, a quick-options list, a scroll container, a content
 * layout and a save button. inflate builds the view tree and hands it to bind, which finds all
 * twelve children by id before any binding object exists, so a caller gets either every field
 * filled or an exception. The fields are final and set once in the private constructor, so a
 * binding keeps the views found at bind time.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.ThingPicker;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class SceneDelayJobSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonButton btnSave;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final Guideline maxHeightGuideline;

  @NonNull
  public final ThingPicker pickerHour;

  @NonNull
  public final Guideline pickerHourGl;

  @NonNull
  public final ThingPicker pickerMinute;

  @NonNull
  public final Guideline pickerMinuteGl;

  @NonNull
  public final RecyclerView rvQuickOptions;

  @NonNull
  public final NestedScrollView scvContainer;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvHourHint;

  @NonNull
  public final TextView tvMinuteHint;

  /**
   * Only bind calls this constructor, and only after every argument has been checked to be
   * non-null.
   */
  private SceneDelayJobSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonButton btnSave, @NonNull LinearLayout llContent,
      @NonNull Guideline maxHeightGuideline, @NonNull ThingPicker pickerHour,
      @NonNull Guideline pickerHourGl, @NonNull ThingPicker pickerMinute,
      @NonNull Guideline pickerMinuteGl, @NonNull RecyclerView rvQuickOptions,
      @NonNull NestedScrollView scvContainer, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvHourHint, @NonNull TextView tvMinuteHint) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.llContent = llContent;
    this.maxHeightGuideline = maxHeightGuideline;
    this.pickerHour = pickerHour;
    this.pickerHourGl = pickerHourGl;
    this.pickerMinute = pickerMinute;
    this.pickerMinuteGl = pickerMinuteGl;
    this.rvQuickOptions = rvQuickOptions;
    this.scvContainer = scvContainer;
    this.toolbar = toolbar;
    this.tvHourHint = tvHourHint;
    this.tvMinuteHint = tvMinuteHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDelayJobSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root's layout params come from no
    // container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDelayJobSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand below lets a non-null parent supply layout
    // params; with attachToParent true the parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.scene_delay_job_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDelayJobSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // The labeled block lets any failed lookup jump past the return with id still holding the
    // resource id that was being searched for, which the error below reports.
    missingId: {
      id = R.id.btn_save;
      // findChildViewById searches below rootView, and each cast assumes the layout declares that
      // id with that view type; a different type throws ClassCastException instead of the
      // missing-view error.
      ThingCommonButton btnSave = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.max_height_guideline;
      Guideline maxHeightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (maxHeightGuideline == null) {
        break missingId;
      }

      id = R.id.picker_hour;
      ThingPicker pickerHour = (ThingPicker) ViewBindings.findChildViewById(rootView, id);
      if (pickerHour == null) {
        break missingId;
      }

      id = R.id.picker_hour_gl;
      Guideline pickerHourGl = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (pickerHourGl == null) {
        break missingId;
      }

      id = R.id.picker_minute;
      // For example, if picker_minute is absent, the first five lookups succeed, id becomes
      // R.id.picker_minute, this returns null, and control jumps to the error with that id while
      // the later six lookups never run.
      ThingPicker pickerMinute = (ThingPicker) ViewBindings.findChildViewById(rootView, id);
      if (pickerMinute == null) {
        break missingId;
      }

      id = R.id.picker_minute_gl;
      Guideline pickerMinuteGl = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (pickerMinuteGl == null) {
        break missingId;
      }

      id = R.id.rv_quick_options;
      RecyclerView rvQuickOptions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvQuickOptions == null) {
        break missingId;
      }

      id = R.id.scv_container;
      NestedScrollView scvContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scvContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hour_hint;
      TextView tvHourHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHourHint == null) {
        break missingId;
      }

      id = R.id.tv_minute_hint;
      TextView tvMinuteHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMinuteHint == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the root cast assumes the layout's
      // top element is a ConstraintLayout.
      return new SceneDelayJobSettingBinding((ConstraintLayout) rootView, btnSave, llContent,
          maxHeightGuideline, pickerHour, pickerHourGl, pickerMinute, pickerMinuteGl, rvQuickOptions,
          scvContainer, toolbar, tvHourHint, tvMinuteHint);
    }
    // getResourceName turns the int id into its full resource name so the message shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException carrying that name, so a caller guarding bind must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
