/*
 * Turns the activity_mode_set_edit layout into one object with typed references to its top bar,
 * the rlJianxieMode and rlNoDisturb containers, and six TextViews. bind looks up all nine views by
 * id and returns a binding only when each is found. The inflate methods create the tree and
 * delegate to bind.
 */
package com.sytanix.dev.waterfountain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.waterfountain.R;

public final class ActivityModeSetEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlJianxieMode;

  /**
   * Typed as a LinearLayout, matching the lookup in bind, even though its name starts with rl like
   * the RelativeLayout field above.
   */
  @NonNull
  public final LinearLayout rlNoDisturb;

  @NonNull
  public final TextView tvJianxieLeft;

  @NonNull
  public final TextView tvNoDisturbLeft;

  @NonNull
  public final TextView tvNoDisturbTime;

  @NonNull
  public final TextView tvPaused;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvYongquan;

  /**
   * Private, so every instance comes from bind after all nine views were found non-null.
   */
  private ActivityModeSetEditBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llTop,
      @NonNull RelativeLayout rlJianxieMode, @NonNull LinearLayout rlNoDisturb,
      @NonNull TextView tvJianxieLeft, @NonNull TextView tvNoDisturbLeft,
      @NonNull TextView tvNoDisturbTime, @NonNull TextView tvPaused, @NonNull TextView tvRight,
      @NonNull TextView tvYongquan) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.rlJianxieMode = rlJianxieMode;
    this.rlNoDisturb = rlNoDisturb;
    this.tvJianxieLeft = tvJianxieLeft;
    this.tvNoDisturbLeft = tvNoDisturbLeft;
    this.tvNoDisturbTime = tvNoDisturbTime;
    this.tvPaused = tvPaused;
    this.tvRight = tvRight;
    this.tvYongquan = tvYongquan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModeSetEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a standalone root with no parent, so no container layout parameters are applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModeSetEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the layout parameters fit it, while the add itself
    // stays under this method's control below. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_mode_set_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModeSetEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break always leaves id naming the failed lookup. With llTop found and rlJianxieMode
    // missing, the message names rlJianxieMode and the seven later lookups never run.
    missingId: {
      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rlJianxieMode;
      RelativeLayout rlJianxieMode = ViewBindings.findChildViewById(rootView, id);
      if (rlJianxieMode == null) {
        break missingId;
      }

      id = R.id.rlNoDisturb;
      LinearLayout rlNoDisturb = ViewBindings.findChildViewById(rootView, id);
      if (rlNoDisturb == null) {
        break missingId;
      }

      id = R.id.tvJianxieLeft;
      TextView tvJianxieLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvJianxieLeft == null) {
        break missingId;
      }

      id = R.id.tvNoDisturbLeft;
      TextView tvNoDisturbLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDisturbLeft == null) {
        break missingId;
      }

      id = R.id.tvNoDisturbTime;
      TextView tvNoDisturbTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDisturbTime == null) {
        break missingId;
      }

      id = R.id.tvPaused;
      TextView tvPaused = ViewBindings.findChildViewById(rootView, id);
      if (tvPaused == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvYongquan;
      TextView tvYongquan = ViewBindings.findChildViewById(rootView, id);
      if (tvYongquan == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind throws ClassCastException for a root of any
      // other type.
      return new ActivityModeSetEditBinding((RelativeLayout) rootView, llTop, rlJianxieMode,
          rlNoDisturb, tvJianxieLeft, tvNoDisturbLeft, tvNoDisturbTime, tvPaused, tvRight,
          tvYongquan);
    }
    // getResourceName yields the id's package:type/name string, which is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
