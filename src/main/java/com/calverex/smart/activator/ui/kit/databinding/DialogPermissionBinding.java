/*
 * Gives typed access to the fifteen child views of the dialog_permission layout, whose root must
 * be a NestedScrollView. Both inflate overloads finish in bind, which hands each child id to
 * ViewBindings.a in declaration order and only then builds the binding, so none of the public
 * fields can be null. Callers that already hold an inflated root can call bind directly.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class DialogPermissionBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot with its NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgBluePermission;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGoSetting;

  @NonNull
  public final ImageView ivOpenBlue;

  @NonNull
  public final ImageView ivtip;

  @NonNull
  public final ImageView ivtip2;

  @NonNull
  public final LinearLayout llGoSetting;

  @NonNull
  public final LinearLayout llOpenBlue;

  @NonNull
  public final RelativeLayout rltip;

  @NonNull
  public final TextView tvBluePermissionState;

  @NonNull
  public final TextView tvGoSetting;

  @NonNull
  public final TextView tvOpenBlue;

  @NonNull
  public final TextView tvtip1;

  @NonNull
  public final TextView tvtip2;

  /**
   * Private: bind is the only caller, and it passes each view only after confirming it is
   * non-null.
   */
  private DialogPermissionBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout container, @NonNull ImageView imgBluePermission,
      @NonNull ImageView ivClose, @NonNull ImageView ivGoSetting, @NonNull ImageView ivOpenBlue,
      @NonNull ImageView ivtip, @NonNull ImageView ivtip2, @NonNull LinearLayout llGoSetting,
      @NonNull LinearLayout llOpenBlue, @NonNull RelativeLayout rltip,
      @NonNull TextView tvBluePermissionState, @NonNull TextView tvGoSetting,
      @NonNull TextView tvOpenBlue, @NonNull TextView tvtip1, @NonNull TextView tvtip2) {
    this.rootView = rootView;
    this.container = container;
    this.imgBluePermission = imgBluePermission;
    this.ivClose = ivClose;
    this.ivGoSetting = ivGoSetting;
    this.ivOpenBlue = ivOpenBlue;
    this.ivtip = ivtip;
    this.ivtip2 = ivtip2;
    this.llGoSetting = llGoSetting;
    this.llOpenBlue = llOpenBlue;
    this.rltip = rltip;
    this.tvBluePermissionState = tvBluePermissionState;
    this.tvGoSetting = tvGoSetting;
    this.tvOpenBlue = tvOpenBlue;
    this.tvtip1 = tvtip1;
    this.tvtip2 = tvtip2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same root object that bind received, so the public fields are views found under
    // this very root.
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, when given, only supplies layout params.
    // Attachment happens below through addView, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so that, after any break, it holds the id of the first
    // view that came back null; views after it are never looked up.
    int id;
    missingId: {
      id = R.id.container;
      // Each result is cast to the type the field declares; a view of another type under the same
      // id throws ClassCastException instead of breaking out.
      LinearLayout container = (LinearLayout) ViewBindings.a(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.img_blue_permission;
      ImageView imgBluePermission = (ImageView) ViewBindings.a(id, rootView);
      if (imgBluePermission == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.a(id, rootView);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivGoSetting;
      ImageView ivGoSetting = (ImageView) ViewBindings.a(id, rootView);
      if (ivGoSetting == null) {
        break missingId;
      }

      id = R.id.iv_open_blue;
      ImageView ivOpenBlue = (ImageView) ViewBindings.a(id, rootView);
      if (ivOpenBlue == null) {
        break missingId;
      }

      id = R.id.ivtip;
      ImageView ivtip = (ImageView) ViewBindings.a(id, rootView);
      if (ivtip == null) {
        break missingId;
      }

      id = R.id.ivtip2;
      ImageView ivtip2 = (ImageView) ViewBindings.a(id, rootView);
      if (ivtip2 == null) {
        break missingId;
      }

      id = R.id.llGoSetting;
      LinearLayout llGoSetting = (LinearLayout) ViewBindings.a(id, rootView);
      if (llGoSetting == null) {
        break missingId;
      }

      id = R.id.ll_open_blue;
      LinearLayout llOpenBlue = (LinearLayout) ViewBindings.a(id, rootView);
      if (llOpenBlue == null) {
        break missingId;
      }

      id = R.id.rltip;
      RelativeLayout rltip = (RelativeLayout) ViewBindings.a(id, rootView);
      if (rltip == null) {
        break missingId;
      }

      id = R.id.tv_blue_permission_state;
      TextView tvBluePermissionState = (TextView) ViewBindings.a(id, rootView);
      if (tvBluePermissionState == null) {
        break missingId;
      }

      id = R.id.tvGoSetting;
      TextView tvGoSetting = (TextView) ViewBindings.a(id, rootView);
      if (tvGoSetting == null) {
        break missingId;
      }

      id = R.id.tv_open_blue;
      TextView tvOpenBlue = (TextView) ViewBindings.a(id, rootView);
      if (tvOpenBlue == null) {
        break missingId;
      }

      id = R.id.tvtip1;
      TextView tvtip1 = (TextView) ViewBindings.a(id, rootView);
      if (tvtip1 == null) {
        break missingId;
      }

      id = R.id.tvtip2;
      TextView tvtip2 = (TextView) ViewBindings.a(id, rootView);
      if (tvtip2 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a
      // NestedScrollView, even when all fifteen children were found.
      return new DialogPermissionBinding((NestedScrollView) rootView, container, imgBluePermission,
          ivClose, ivGoSetting, ivOpenBlue, ivtip, ivtip2, llGoSetting, llOpenBlue, rltip,
          tvBluePermissionState, tvGoSetting, tvOpenBlue, tvtip1, tvtip2);
    }
    // Only reached through a break; getResourceName turns the numeric id into its resource name,
    // and the failure surfaces as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
