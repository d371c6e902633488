/*
 * Maps the activity_device_setting layout, whose root is a NestedScrollView, onto thirty-one typed
 * child-view fields: four CheckBoxes, one ImageView, five LinearLayouts, sixteen RelativeLayouts
 * and five TextViews. Both inflate overloads create the view tree and finish in bind, which is
 * also the entry point for a tree inflated elsewhere. bind resolves every child by id in a fixed
 * sequence and builds the holder only when all of them exist. Every field of a returned instance
 * is therefore non-null, and because the fields are final it stays tied to the same view for the
 * binding's lifetime. The holder stores views only, with no inflater, parent or other state.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class ActivityDeviceSettingBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it typed as NestedScrollView, the type bind casts the root to.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The four CheckBox fields come first here, in the constructor and in the lookup sequence;
   * keeping the three orders aligned matters because many constructor arguments share a type.
   */
  @NonNull
  public final CheckBox cbToggleFulizi;

  @NonNull
  public final CheckBox cbToggleLight;

  @NonNull
  public final CheckBox cbToggleLight2;

  @NonNull
  public final CheckBox cbToggleTiO2;

  @NonNull
  public final ImageView ivDeviceIcon;

  /**
   * Five LinearLayout fields sit between the ImageView and the RelativeLayouts, matching their
   * place in the lookup sequence.
   */
  @NonNull
  public final LinearLayout llModeSet;

  @NonNull
  public final LinearLayout llModeSet2;

  @NonNull
  public final LinearLayout llSmartSet;

  @NonNull
  public final LinearLayout llSmartSetting;

  @NonNull
  public final LinearLayout llStrategyManager;

  /**
   * Sixteen RelativeLayout fields follow; the constructor takes them positionally with one shared
   * type, so a misplaced argument would still compile and bind one field to another field's view.
   */
  @NonNull
  public final RelativeLayout rlCheckNet;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final RelativeLayout rlDeviceInfo;

  @NonNull
  public final RelativeLayout rlDeviceName;

  @NonNull
  public final RelativeLayout rlDeviceShare;

  @NonNull
  public final RelativeLayout rlFuLizi;

  @NonNull
  public final RelativeLayout rlGuideClean;

  @NonNull
  public final RelativeLayout rlLight;

  @NonNull
  public final RelativeLayout rlLight2;

  @NonNull
  public final RelativeLayout rlModeSet;

  @NonNull
  public final RelativeLayout rlSmartSet;

  @NonNull
  public final RelativeLayout rlSmartSetting;

  @NonNull
  public final RelativeLayout rlStrategyManager;

  @NonNull
  public final RelativeLayout rlTiO2;

  @NonNull
  public final RelativeLayout rlUpgrade;

  @NonNull
  public final RelativeLayout rlWeight;

  /**
   * Five TextView fields end the list; they are plain references, and reading or setting their
   * text is left to the code holding the binding.
   */
  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView tvUpgradeTag;

  /**
   * Private constructor: only bind calls it, after all thirty-one lookups succeed, so no instance
   * can exist with a null view.
   */
  private ActivityDeviceSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox cbToggleFulizi, @NonNull CheckBox cbToggleLight,
      @NonNull CheckBox cbToggleLight2, @NonNull CheckBox cbToggleTiO2,
      @NonNull ImageView ivDeviceIcon, @NonNull LinearLayout llModeSet,
      @NonNull LinearLayout llModeSet2, @NonNull LinearLayout llSmartSet,
      @NonNull LinearLayout llSmartSetting, @NonNull LinearLayout llStrategyManager,
      @NonNull RelativeLayout rlCheckNet, @NonNull RelativeLayout rlDelete,
      @NonNull RelativeLayout rlDeviceInfo, @NonNull RelativeLayout rlDeviceName,
      @NonNull RelativeLayout rlDeviceShare, @NonNull RelativeLayout rlFuLizi,
      @NonNull RelativeLayout rlGuideClean, @NonNull RelativeLayout rlLight,
      @NonNull RelativeLayout rlLight2, @NonNull RelativeLayout rlModeSet,
      @NonNull RelativeLayout rlSmartSet, @NonNull RelativeLayout rlSmartSetting,
      @NonNull RelativeLayout rlStrategyManager, @NonNull RelativeLayout rlTiO2,
      @NonNull RelativeLayout rlUpgrade, @NonNull RelativeLayout rlWeight,
      @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceName, @NonNull TextView tvRight,
      @NonNull TextView tvUpgrade, @NonNull TextView tvUpgradeTag) {
    this.rootView = rootView;
    this.cbToggleFulizi = cbToggleFulizi;
    this.cbToggleLight = cbToggleLight;
    this.cbToggleLight2 = cbToggleLight2;
    this.cbToggleTiO2 = cbToggleTiO2;
    this.ivDeviceIcon = ivDeviceIcon;
    this.llModeSet = llModeSet;
    this.llModeSet2 = llModeSet2;
    this.llSmartSet = llSmartSet;
    this.llSmartSetting = llSmartSetting;
    this.llStrategyManager = llStrategyManager;
    this.rlCheckNet = rlCheckNet;
    this.rlDelete = rlDelete;
    this.rlDeviceInfo = rlDeviceInfo;
    this.rlDeviceName = rlDeviceName;
    this.rlDeviceShare = rlDeviceShare;
    this.rlFuLizi = rlFuLizi;
    this.rlGuideClean = rlGuideClean;
    this.rlLight = rlLight;
    this.rlLight2 = rlLight2;
    this.rlModeSet = rlModeSet;
    this.rlSmartSet = rlSmartSet;
    this.rlSmartSetting = rlSmartSetting;
    this.rlStrategyManager = rlStrategyManager;
    this.rlTiO2 = rlTiO2;
    this.rlUpgrade = rlUpgrade;
    this.rlWeight = rlWeight;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceName = tvDeviceName;
    this.tvRight = tvRight;
    this.tvUpgrade = tvUpgrade;
    this.tvUpgradeTag = tvUpgradeTag;
  }

  /**
   * Returns the same object bind received, narrowed to NestedScrollView by the cast done there.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the root then has no parent-derived
    // LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because a true value would make inflate return the parent, and
    // bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.activity_device_setting, parent, false);
    if (attachToParent) {
      // Attachment is done by hand after inflation; this path needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Control leaves this labeled block either by returning a finished binding or by a break that
    // leaves the failing id in id.
    missingId: {
      id = R.id.cbToggleFulizi;
      CheckBox cbToggleFulizi = ViewBindings.findChildViewById(rootView, id);
      if (cbToggleFulizi == null) {
        break missingId;
      }

      id = R.id.cbToggleLight;
      CheckBox cbToggleLight = ViewBindings.findChildViewById(rootView, id);
      if (cbToggleLight == null) {
        break missingId;
      }

      id = R.id.cbToggleLight2;
      CheckBox cbToggleLight2 = ViewBindings.findChildViewById(rootView, id);
      if (cbToggleLight2 == null) {
        break missingId;
      }

      id = R.id.cbToggleTiO2;
      CheckBox cbToggleTiO2 = ViewBindings.findChildViewById(rootView, id);
      if (cbToggleTiO2 == null) {
        break missingId;
      }

      // Reaching here means all four CheckBoxes were found; a missing one would already have
      // broken out with its own id.
      id = R.id.ivDeviceIcon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.llModeSet;
      LinearLayout llModeSet = ViewBindings.findChildViewById(rootView, id);
      if (llModeSet == null) {
        break missingId;
      }

      id = R.id.llModeSet2;
      LinearLayout llModeSet2 = ViewBindings.findChildViewById(rootView, id);
      if (llModeSet2 == null) {
        break missingId;
      }

      id = R.id.llSmartSet;
      LinearLayout llSmartSet = ViewBindings.findChildViewById(rootView, id);
      if (llSmartSet == null) {
        break missingId;
      }

      id = R.id.llSmartSetting;
      LinearLayout llSmartSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSmartSetting == null) {
        break missingId;
      }

      id = R.id.llStrategyManager;
      LinearLayout llStrategyManager = ViewBindings.findChildViewById(rootView, id);
      if (llStrategyManager == null) {
        break missingId;
      }

      // Example: with rlCheckNet absent and all ten views above it present, id is R.id.rlCheckNet
      // at the break, and the twenty remaining lookups are skipped.
      id = R.id.rlCheckNet;
      RelativeLayout rlCheckNet = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckNet == null) {
        break missingId;
      }

      id = R.id.rlDelete;
      RelativeLayout rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }

      id = R.id.rlDeviceInfo;
      RelativeLayout rlDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceInfo == null) {
        break missingId;
      }

      id = R.id.rlDeviceName;
      RelativeLayout rlDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceName == null) {
        break missingId;
      }

      id = R.id.rlDeviceShare;
      RelativeLayout rlDeviceShare = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceShare == null) {
        break missingId;
      }

      id = R.id.rlFuLizi;
      RelativeLayout rlFuLizi = ViewBindings.findChildViewById(rootView, id);
      if (rlFuLizi == null) {
        break missingId;
      }

      id = R.id.rlGuideClean;
      RelativeLayout rlGuideClean = ViewBindings.findChildViewById(rootView, id);
      if (rlGuideClean == null) {
        break missingId;
      }

      id = R.id.rlLight;
      RelativeLayout rlLight = ViewBindings.findChildViewById(rootView, id);
      if (rlLight == null) {
        break missingId;
      }

      id = R.id.rlLight2;
      RelativeLayout rlLight2 = ViewBindings.findChildViewById(rootView, id);
      if (rlLight2 == null) {
        break missingId;
      }

      id = R.id.rlModeSet;
      RelativeLayout rlModeSet = ViewBindings.findChildViewById(rootView, id);
      if (rlModeSet == null) {
        break missingId;
      }

      id = R.id.rlSmartSet;
      RelativeLayout rlSmartSet = ViewBindings.findChildViewById(rootView, id);
      if (rlSmartSet == null) {
        break missingId;
      }

      id = R.id.rlSmartSetting;
      RelativeLayout rlSmartSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSmartSetting == null) {
        break missingId;
      }

      id = R.id.rlStrategyManager;
      RelativeLayout rlStrategyManager = ViewBindings.findChildViewById(rootView, id);
      if (rlStrategyManager == null) {
        break missingId;
      }

      id = R.id.rlTiO2;
      RelativeLayout rlTiO2 = ViewBindings.findChildViewById(rootView, id);
      if (rlTiO2 == null) {
        break missingId;
      }

      id = R.id.rlUpgrade;
      RelativeLayout rlUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (rlUpgrade == null) {
        break missingId;
      }

      // Last RelativeLayout lookup. If several views are absent, only the earliest one in this
      // sequence is reported.
      id = R.id.rlWeight;
      RelativeLayout rlWeight = ViewBindings.findChildViewById(rootView, id);
      if (rlWeight == null) {
        break missingId;
      }

      id = R.id.tvDeviceId;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvUpgrade;
      TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // Final lookup; passing it means every one of the thirty-one required ids resolved to a
      // view.
      id = R.id.tvUpgradeTag;
      TextView tvUpgradeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTag == null) {
        break missingId;
      }

      // The cast to NestedScrollView throws ClassCastException when bind is handed a root of
      // another type, even if every child was found.
      return new ActivityDeviceSettingBinding((NestedScrollView) rootView, cbToggleFulizi,
          cbToggleLight, cbToggleLight2, cbToggleTiO2, ivDeviceIcon, llModeSet, llModeSet2,
          llSmartSet, llSmartSetting, llStrategyManager, rlCheckNet, rlDelete, rlDeviceInfo,
          rlDeviceName, rlDeviceShare, rlFuLizi, rlGuideClean, rlLight, rlLight2, rlModeSet,
          rlSmartSet, rlSmartSetting, rlStrategyManager, rlTiO2, rlUpgrade, rlWeight, tvDeviceId,
          tvDeviceName, tvRight, tvUpgrade, tvUpgradeTag);
    }
    // Reached only through a break, so id always holds the first failing id; getResourceName turns
    // it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException instead of returning null means a layout that drifts from
    // these fields fails on its first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
