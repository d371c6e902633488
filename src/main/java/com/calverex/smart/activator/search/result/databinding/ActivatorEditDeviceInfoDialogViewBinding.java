/*
 * Binds a layout rooted in a LinearLayout to a clearable edit field, a RecyclerView and three
 * TextViews, all of them required. Both inflate overloads inflate the layout and pass its root to
 * bind. bind finds the five children by id in declaration order and constructs the instance only
 * once every one is present. Otherwise it throws a NullPointerException carrying the resource name
 * of the first absent id. Three ids are snake_case in the resource and appear as camelCase fields.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;

public final class ActivatorEditDeviceInfoDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonClearEditText devieNameEt;

  @NonNull
  public final RecyclerView roomRv;

  @NonNull
  public final TextView tvHomecard;

  @NonNull
  public final TextView tvHomecardAdd;

  @NonNull
  public final TextView tvRoomBind;

  /**
   * Private, so instances exist only after bind has found every child; all five public fields are
   * therefore non-null for the binding's lifetime.
   */
  private ActivatorEditDeviceInfoDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonClearEditText devieNameEt, @NonNull RecyclerView roomRv,
      @NonNull TextView tvHomecard, @NonNull TextView tvHomecardAdd, @NonNull TextView tvRoomBind) {
    this.rootView = rootView;
    this.devieNameEt = devieNameEt;
    this.roomRv = roomRv;
    this.tvHomecard = tvHomecard;
    this.tvHomecardAdd = tvHomecardAdd;
    this.tvRoomBind = tvRoomBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorEditDeviceInfoDialogViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view is reported by its resource name.
    int id;
    // Trace: if tv_homecard_add is missing, the first three lookups succeed, id is left at
    // R.id.tv_homecard_add, and the break skips the return. tv_room_bind is then never searched,
    // so a second missing view stays unreported until this one is restored.
    missingId: {
      id = R.id.devieNameEt;
      ThingCommonClearEditText devieNameEt = (ThingCommonClearEditText) ViewBindings.findChildViewById(rootView, id);
      if (devieNameEt == null) {
        break missingId;
      }

      id = R.id.roomRv;
      RecyclerView roomRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (roomRv == null) {
        break missingId;
      }

      // The resource id tv_homecard maps to the field tvHomecard, so renaming the id in the layout
      // means changing this reference too.
      id = R.id.tv_homecard;
      TextView tvHomecard = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHomecard == null) {
        break missingId;
      }

      id = R.id.tv_homecard_add;
      TextView tvHomecardAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHomecardAdd == null) {
        break missingId;
      }

      id = R.id.tv_room_bind;
      TextView tvRoomBind = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRoomBind == null) {
        break missingId;
      }

      // The root cast is unchecked; a layout whose root is not a LinearLayout fails here with
      // ClassCastException rather than the missing-view error.
      return new ActivatorEditDeviceInfoDialogViewBinding((LinearLayout) rootView, devieNameEt,
          roomRv, tvHomecard, tvHomecardAdd, tvRoomBind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivatorEditDeviceInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorEditDeviceInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind always receives the layout root itself; attaching is done
    // afterwards with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activator_edit_device_info_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
