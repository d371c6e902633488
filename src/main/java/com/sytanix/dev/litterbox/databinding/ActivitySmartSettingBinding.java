/*
 * Gives typed access to fourteen child views of the activity_smart_setting layout: two CheckBoxes,
 * seven RelativeLayout rows and five TextViews under a NestedScrollView root. The inflate
 * overloads build the tree and pass it to bind. bind looks up each view in a fixed order and
 * either returns an instance with every field set or throws naming the first absent ID. The views
 * are found only below the root, so the scroll view is taken directly from the argument.
 */
package com.sytanix.dev.litterbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.litterbox.R;

public final class ActivitySmartSettingBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView rather than a RelativeLayout, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox cbAutoChuChou;

  @NonNull
  public final CheckBox cbLight;

  @NonNull
  public final RelativeLayout rlAutoChuChou;

  /**
   * Filled from the ID rl_auto_clean, whose spelling differs from this field's name. Renaming the
   * ID in the layout requires changing the lookup in bind.
   */
  @NonNull
  public final RelativeLayout rlAutoClean;

  @NonNull
  public final RelativeLayout rlChuChou;

  @NonNull
  public final RelativeLayout rlClean;

  @NonNull
  public final RelativeLayout rlLight;

  @NonNull
  public final RelativeLayout rlNoDisturb;

  @NonNull
  public final RelativeLayout rlPet;

  @NonNull
  public final TextView tvAutoClean;

  @NonNull
  public final TextView tvChuChou;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvNoDisturb;

  @NonNull
  public final TextView tvPet;

  /**
   * Private, taking the fourteen views in the same order bind finds them. The argument order must
   * match the field assignments below, since several parameters share a type and the compiler
   * cannot catch a swap.
   */
  private ActivitySmartSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox cbAutoChuChou, @NonNull CheckBox cbLight,
      @NonNull RelativeLayout rlAutoChuChou, @NonNull RelativeLayout rlAutoClean,
      @NonNull RelativeLayout rlChuChou, @NonNull RelativeLayout rlClean,
      @NonNull RelativeLayout rlLight, @NonNull RelativeLayout rlNoDisturb,
      @NonNull RelativeLayout rlPet, @NonNull TextView tvAutoClean, @NonNull TextView tvChuChou,
      @NonNull TextView tvClean, @NonNull TextView tvNoDisturb, @NonNull TextView tvPet) {
    this.rootView = rootView;
    this.cbAutoChuChou = cbAutoChuChou;
    this.cbLight = cbLight;
    this.rlAutoChuChou = rlAutoChuChou;
    this.rlAutoClean = rlAutoClean;
    this.rlChuChou = rlChuChou;
    this.rlClean = rlClean;
    this.rlLight = rlLight;
    this.rlNoDisturb = rlNoDisturb;
    this.rlPet = rlPet;
    this.tvAutoClean = tvAutoClean;
    this.tvChuChou = tvChuChou;
    this.tvClean = tvClean;
    this.tvNoDisturb = tvNoDisturb;
    this.tvPet = tvPet;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true. bind runs on
   * the root either way, so attaching does not change which views are found.
   */
  @NonNull
  public static ActivitySmartSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_smart_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups proceed in the order below and stop at the first null. With fourteen lookups, a layout
   * missing both rlPet and tvClean reports rlClean's neighbour order: the earlier one in this
   * sequence, rlPet, is reported and tvClean is never checked.
   */
  @NonNull
  public static ActivitySmartSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.cbAutoChuChou;
      CheckBox cbAutoChuChou = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoChuChou == null) {
        break missingId;
      }

      id = R.id.cbLight;
      CheckBox cbLight = ViewBindings.findChildViewById(rootView, id);
      if (cbLight == null) {
        break missingId;
      }

      id = R.id.rlAutoChuChou;
      RelativeLayout rlAutoChuChou = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoChuChou == null) {
        break missingId;
      }

      // This is the one lookup whose resource ID is written with underscores. It must stay in step
      // with the ID declared in the layout file.
      id = R.id.rl_auto_clean;
      RelativeLayout rlAutoClean = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoClean == null) {
        break missingId;
      }

      id = R.id.rlChuChou;
      RelativeLayout rlChuChou = ViewBindings.findChildViewById(rootView, id);
      if (rlChuChou == null) {
        break missingId;
      }

      id = R.id.rlClean;
      RelativeLayout rlClean = ViewBindings.findChildViewById(rootView, id);
      if (rlClean == null) {
        break missingId;
      }

      id = R.id.rlLight;
      RelativeLayout rlLight = ViewBindings.findChildViewById(rootView, id);
      if (rlLight == null) {
        break missingId;
      }

      id = R.id.rlNoDisturb;
      RelativeLayout rlNoDisturb = ViewBindings.findChildViewById(rootView, id);
      if (rlNoDisturb == null) {
        break missingId;
      }

      id = R.id.rlPet;
      RelativeLayout rlPet = ViewBindings.findChildViewById(rootView, id);
      if (rlPet == null) {
        break missingId;
      }

      id = R.id.tvAutoClean;
      TextView tvAutoClean = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoClean == null) {
        break missingId;
      }

      id = R.id.tvChuChou;
      TextView tvChuChou = ViewBindings.findChildViewById(rootView, id);
      if (tvChuChou == null) {
        break missingId;
      }

      id = R.id.tvClean;
      TextView tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tvNoDisturb;
      TextView tvNoDisturb = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDisturb == null) {
        break missingId;
      }

      id = R.id.tvPet;
      TextView tvPet = ViewBindings.findChildViewById(rootView, id);
      if (tvPet == null) {
        break missingId;
      }

      // The cast to NestedScrollView requires the layout's top view to be that type. Another root
      // type fails here even though all fourteen children were found.
      return new ActivitySmartSettingBinding((NestedScrollView) rootView, cbAutoChuChou, cbLight,
          rlAutoChuChou, rlAutoClean, rlChuChou, rlClean, rlLight, rlNoDisturb, rlPet, tvAutoClean,
          tvChuChou, tvClean, tvNoDisturb, tvPet);
    }
    // id still holds the ID of the lookup that broke out. getResourceName converts it into a
    // readable name, so the NullPointerException says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
