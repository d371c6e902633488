/*
 * Binds the activity_smart_set_edit layout to eleven typed child-view fields under a
 * RelativeLayout root. The inflate overloads build the tree and then call bind. bind looks up each
 * required id in field order and constructs the binding only when all eleven are present.
 * Otherwise the first missing id is reported through a NullPointerException, so a caller never
 * holds a partly filled binding.
 */
package com.sytanix.dev.purifier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.purifier.R;

/**
 * activity_smart_set_edit对应布局绑定文件
 */
public final class ActivitySmartSetEditBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot. Its type matches the cast in bind, so the layout's
   * root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlPlanTime;

  @NonNull
  public final RelativeLayout rlRepeat;

  @NonNull
  public final RelativeLayout rlWind;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvPlanTime;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvWind;

  @NonNull
  public final TextView tvWindLeft;

  /**
   * Reachable only from bind, which guarantees each argument is a found, non-null view.
   */
  private ActivitySmartSetEditBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llTop, @NonNull RelativeLayout rlPlanTime,
      @NonNull RelativeLayout rlRepeat, @NonNull RelativeLayout rlWind, @NonNull TextView tvLeft,
      @NonNull TextView tvPlanTime, @NonNull TextView tvRepeat, @NonNull TextView tvWind,
      @NonNull TextView tvWindLeft) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.rlPlanTime = rlPlanTime;
    this.rlRepeat = rlRepeat;
    this.rlWind = rlWind;
    this.tvLeft = tvLeft;
    this.tvPlanTime = tvPlanTime;
    this.tvRepeat = tvRepeat;
    this.tvWind = tvWind;
    this.tvWindLeft = tvWindLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the instance given to bind, narrowed to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySmartSetEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no parent to apply to, and the
    // caller must attach the result itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartSetEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated; attaching happens separately
    // below. If attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_smart_set_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here after an attach, the root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySmartSetEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    // The order of these lookups decides which id is reported when several are missing. For
    // example, missing tvRepeat and tvWind gives a message naming tvRepeat.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rlPlanTime;
      RelativeLayout rlPlanTime = ViewBindings.findChildViewById(rootView, id);
      if (rlPlanTime == null) {
        break missingId;
      }

      id = R.id.rlRepeat;
      RelativeLayout rlRepeat = ViewBindings.findChildViewById(rootView, id);
      if (rlRepeat == null) {
        break missingId;
      }

      id = R.id.rlWind;
      RelativeLayout rlWind = ViewBindings.findChildViewById(rootView, id);
      if (rlWind == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvPlanTime;
      TextView tvPlanTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTime == null) {
        break missingId;
      }

      id = R.id.tvRepeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tvWind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      id = R.id.tvWindLeft;
      TextView tvWindLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvWindLeft == null) {
        break missingId;
      }

      // Runs only after all eleven views were found. A root that is not a RelativeLayout fails the
      // cast with ClassCastException.
      return new ActivitySmartSetEditBinding((RelativeLayout) rootView, btnNext, llBottom, llTop,
          rlPlanTime, rlRepeat, rlWind, tvLeft, tvPlanTime, tvRepeat, tvWind, tvWindLeft);
    }
    // id still holds the last id tried, which is the one that failed. It is converted to its
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
