/*
 * Binds the bottom_popup_3wheel layout, a LinearLayout root with a RecyclerView, four TextViews
 * and three WheelViews, to typed fields. inflate creates the views and passes the root to bind,
 * which resolves the eight children in the order the fields are declared. Only when all are found
 * does it call the private constructor. A missing child ends the search at once, and the exception
 * carries that child's resource name, so any binding that exists has no null field.
 */
package com.sytanix.baseui.databinding;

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

import com.contrarywind.view.WheelView;
import com.sytanix.baseui.R;

public final class BottomPopup3wheelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WheelView wheelView1;

  @NonNull
  public final WheelView wheelView2;

  @NonNull
  public final WheelView wheelView3;

  /**
   * Only bind calls this, after each argument has passed its null check; the arguments arrive in
   * field order.
   */
  private BottomPopup3wheelBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvOptions, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull WheelView wheelView1,
      @NonNull WheelView wheelView2, @NonNull WheelView wheelView3) {
    this.rootView = rootView;
    this.rvOptions = rvOptions;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.wheelView1 = wheelView1;
    this.wheelView2 = wheelView2;
    this.wheelView3 = wheelView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPopup3wheelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPopup3wheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_popup_3wheel, parent, false);
    if (attachToParent) {
      // Attached only after inflating unattached, which keeps root as the layout's own top view
      // for bind; a null parent here throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPopup3wheelBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so after a break it names the child that was absent.
    int id;
    missingId: {
      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The three wheels come last, so if rvOptions and wheelView3 are both absent, only rvOptions
      // is reported.
      id = R.id.wheelView1;
      WheelView wheelView1 = ViewBindings.findChildViewById(rootView, id);
      if (wheelView1 == null) {
        break missingId;
      }

      id = R.id.wheelView2;
      WheelView wheelView2 = ViewBindings.findChildViewById(rootView, id);
      if (wheelView2 == null) {
        break missingId;
      }

      id = R.id.wheelView3;
      WheelView wheelView3 = ViewBindings.findChildViewById(rootView, id);
      if (wheelView3 == null) {
        break missingId;
      }

      return new BottomPopup3wheelBinding((LinearLayout) rootView, rvOptions, tvCancel, tvConfirm,
          tvSubTitle, tvTitle, wheelView1, wheelView2, wheelView3);
    }
    // Reached only by a break; the message names the ID held in id, such as wheelView2's resource
    // name when that is the first child absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
