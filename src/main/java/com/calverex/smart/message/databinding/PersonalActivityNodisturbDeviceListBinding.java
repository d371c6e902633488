/*
 * Collects typed references to the children of the no-disturb device list layout, so callers can
 * use them without their own lookups. Both inflate overloads end in bind. bind searches the view
 * tree for each required child in a fixed order and passes all of them to the private constructor.
 * A binding exists only when every required child was found; otherwise bind throws an exception
 * that names the first missing id. The fields are final and set once, so a binding stays tied to
 * the one view tree it was built from.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityNodisturbDeviceListBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the same object as llNodisturbList,
   * because bind uses the root itself for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView elvSelectDevice;

  @NonNull
  public final ImageView ivNodisturbDeviceCheck;

  @NonNull
  public final ImageView ivNodisturbSectionDeviceCheck;

  @NonNull
  public final ImageView ivPushPullIcon;

  @NonNull
  public final LinearLayout llNodisturbList;

  @NonNull
  public final RelativeLayout rlAllDeviceSelect;

  @NonNull
  public final RelativeLayout rlSectionDeviceSelect;

  @NonNull
  public final RecyclerView rvSelectNofamilyDevice;

  @NonNull
  public final TextView tvTitleAllDevice;

  @NonNull
  public final TextView tvTitleSectionDevice;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument it
   * passes in.
   */
  private PersonalActivityNodisturbDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView elvSelectDevice, @NonNull ImageView ivNodisturbDeviceCheck,
      @NonNull ImageView ivNodisturbSectionDeviceCheck, @NonNull ImageView ivPushPullIcon,
      @NonNull LinearLayout llNodisturbList, @NonNull RelativeLayout rlAllDeviceSelect,
      @NonNull RelativeLayout rlSectionDeviceSelect, @NonNull RecyclerView rvSelectNofamilyDevice,
      @NonNull TextView tvTitleAllDevice, @NonNull TextView tvTitleSectionDevice) {
    this.rootView = rootView;
    this.elvSelectDevice = elvSelectDevice;
    this.ivNodisturbDeviceCheck = ivNodisturbDeviceCheck;
    this.ivNodisturbSectionDeviceCheck = ivNodisturbSectionDeviceCheck;
    this.ivPushPullIcon = ivPushPullIcon;
    this.llNodisturbList = llNodisturbList;
    this.rlAllDeviceSelect = rlAllDeviceSelect;
    this.rlSectionDeviceSelect = rlSectionDeviceSelect;
    this.rvSelectNofamilyDevice = rvSelectNofamilyDevice;
    this.tvTitleAllDevice = tvTitleAllDevice;
    this.tvTitleSectionDevice = tvTitleSectionDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityNodisturbDeviceListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and stays detached.
    // This is the same as calling inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNodisturbDeviceListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching, so the parent only supplies the root's layout
    // parameters and the attach happens next through addView. If attachToParent is true, parent
    // must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.personal_activity_nodisturb_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNodisturbDeviceListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // Labeled block. Each failed lookup breaks out with id still holding the id just searched.
    // When several children are missing, the error names the earliest in this order; for example,
    // elv_select_device is reported before iv_push_pull_icon.
    missingId: {
      id = R.id.elv_select_device;
      ExpandableListView elvSelectDevice = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (elvSelectDevice == null) {
        break missingId;
      }

      id = R.id.iv_nodisturb_device_check;
      ImageView ivNodisturbDeviceCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNodisturbDeviceCheck == null) {
        break missingId;
      }

      id = R.id.iv_nodisturb_section_device_check;
      ImageView ivNodisturbSectionDeviceCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNodisturbSectionDeviceCheck == null) {
        break missingId;
      }

      id = R.id.iv_push_pull_icon;
      ImageView ivPushPullIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPushPullIcon == null) {
        break missingId;
      }

      // No lookup here: the root itself is the list container, so this field and rootView refer to
      // the same LinearLayout. A root of any other type fails with ClassCastException.
      LinearLayout llNodisturbList = (LinearLayout) rootView;

      id = R.id.rl_all_device_select;
      RelativeLayout rlAllDeviceSelect = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAllDeviceSelect == null) {
        break missingId;
      }

      id = R.id.rl_section_device_select;
      RelativeLayout rlSectionDeviceSelect = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlSectionDeviceSelect == null) {
        break missingId;
      }

      id = R.id.rv_select_nofamily_device;
      RecyclerView rvSelectNofamilyDevice = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSelectNofamilyDevice == null) {
        break missingId;
      }

      id = R.id.tv_title_all_device;
      TextView tvTitleAllDevice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAllDevice == null) {
        break missingId;
      }

      id = R.id.tv_title_section_device;
      TextView tvTitleSectionDevice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSectionDevice == null) {
        break missingId;
      }

      // Reached only when all nine lookups above returned a view.
      return new PersonalActivityNodisturbDeviceListBinding((LinearLayout) rootView, elvSelectDevice,
          ivNodisturbDeviceCheck, ivNodisturbSectionDeviceCheck, ivPushPullIcon, llNodisturbList,
          rlAllDeviceSelect, rlSectionDeviceSelect, rvSelectNofamilyDevice, tvTitleAllDevice,
          tvTitleSectionDevice);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the message reads
    // as a readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so code handling a layout mismatch must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
