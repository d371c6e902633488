/*
 * Wraps the activator_fragment_device_list layout. inflate builds the view tree from that resource
 * and hands its root to bind, which looks up eight child views by id and stores them, with the
 * root, in final fields. Both ways in end at the private constructor, so an instance exists only
 * once every required view was found. A root lacking any of those ids produces a
 * NullPointerException naming the first absent id.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorFragmentDeviceListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the passed root, so the layout's top element
   * must be a RelativeLayout or bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flBluetooth;

  @NonNull
  public final ImageView ivBluetoothIcon;

  @NonNull
  public final ImageView ivOpenBluetoothIcon;

  @NonNull
  public final LinearLayout llContent;

  /**
   * The left and right RecyclerViews are separate children with different ids; the left one is
   * checked first, so if both are absent the error names rv_config_all_dms_rv_left.
   */
  @NonNull
  public final RecyclerView rvConfigAllDmsRvLeft;

  @NonNull
  public final RecyclerView rvConfigAllDmsRvRight;

  @NonNull
  public final TextView tvOpenBluetoothContent;

  @NonNull
  public final TextView tvOpenBluetoothTitle;

  private ActivatorFragmentDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flBluetooth, @NonNull ImageView ivBluetoothIcon,
      @NonNull ImageView ivOpenBluetoothIcon, @NonNull LinearLayout llContent,
      @NonNull RecyclerView rvConfigAllDmsRvLeft, @NonNull RecyclerView rvConfigAllDmsRvRight,
      @NonNull TextView tvOpenBluetoothContent, @NonNull TextView tvOpenBluetoothTitle) {
    this.rootView = rootView;
    this.flBluetooth = flBluetooth;
    this.ivBluetoothIcon = ivBluetoothIcon;
    this.ivOpenBluetoothIcon = ivOpenBluetoothIcon;
    this.llContent = llContent;
    this.rvConfigAllDmsRvLeft = rvConfigAllDmsRvLeft;
    this.rvConfigAllDmsRvRight = rvConfigAllDmsRvRight;
    this.tvOpenBluetoothContent = tvOpenBluetoothContent;
    this.tvOpenBluetoothTitle = tvOpenBluetoothTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterwards, so bind receives the
   * layout's own root rather than the parent, while the parent still supplies layout params. When
   * attachToParent is true the parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivatorFragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activator_fragment_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.fl_bluetooth;
      RelativeLayout flBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (flBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_bluetooth_icon;
      ImageView ivBluetoothIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetoothIcon == null) {
        break missingId;
      }

      id = R.id.iv_open_bluetooth_icon;
      ImageView ivOpenBluetoothIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenBluetoothIcon == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_config_all_dms_rv_left;
      RecyclerView rvConfigAllDmsRvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rvConfigAllDmsRvLeft == null) {
        break missingId;
      }

      id = R.id.rv_config_all_dms_rv_right;
      RecyclerView rvConfigAllDmsRvRight = ViewBindings.findChildViewById(rootView, id);
      if (rvConfigAllDmsRvRight == null) {
        break missingId;
      }

      id = R.id.tv_open_bluetooth_content;
      TextView tvOpenBluetoothContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBluetoothContent == null) {
        break missingId;
      }

      id = R.id.tv_open_bluetooth_title;
      TextView tvOpenBluetoothTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBluetoothTitle == null) {
        break missingId;
      }

      return new ActivatorFragmentDeviceListBinding((RelativeLayout) rootView, flBluetooth,
          ivBluetoothIcon, ivOpenBluetoothIcon, llContent, rvConfigAllDmsRvLeft,
          rvConfigAllDmsRvRight, tvOpenBluetoothContent, tvOpenBluetoothTitle);
    }
    // id still holds the value set just before the failed lookup. For example, if only
    // tv_open_bluetooth_title is absent, the first seven checks pass and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
