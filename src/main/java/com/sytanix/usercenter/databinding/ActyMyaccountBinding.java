/*
 * Binds the acty_myaccount layout: a LinearLayout root, a CircleImageView ivAvatar from
 * com.sytanix.baseui.view, five RelativeLayout rows and seven TextViews. inflate creates the tree,
 * optionally adds it to a parent, then calls bind, which resolves all thirteen children one by one
 * and only then constructs the binding. If the inflated view lacks any of these IDs, bind throws
 * rather than leaving a field null.
 */
package com.sytanix.usercenter.databinding;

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

import com.sytanix.usercenter.R;

public final class ActyMyaccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup result is assigned to this type, so a view of another class under the ivAvatar ID
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final com.sytanix.baseui.view.CircleImageView ivAvatar;

  @NonNull
  public final RelativeLayout rlArea;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlLanguage;

  @NonNull
  public final RelativeLayout rlNickname;

  @NonNull
  public final RelativeLayout rlZone;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvZone;

  @NonNull
  public final TextView tvZoneLeft;

  /**
   * Private; bind is the sole caller and passes arguments in this exact order.
   */
  private ActyMyaccountBinding(@NonNull LinearLayout rootView,
      @NonNull com.sytanix.baseui.view.CircleImageView ivAvatar, @NonNull RelativeLayout rlArea,
      @NonNull RelativeLayout rlAvatar, @NonNull RelativeLayout rlLanguage,
      @NonNull RelativeLayout rlNickname, @NonNull RelativeLayout rlZone, @NonNull TextView tvArea,
      @NonNull TextView tvAvatar, @NonNull TextView tvLanguage, @NonNull TextView tvLeft,
      @NonNull TextView tvNickname, @NonNull TextView tvZone, @NonNull TextView tvZoneLeft) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rlArea = rlArea;
    this.rlAvatar = rlAvatar;
    this.rlLanguage = rlLanguage;
    this.rlNickname = rlNickname;
    this.rlZone = rlZone;
    this.tvArea = tvArea;
    this.tvAvatar = tvAvatar;
    this.tvLanguage = tvLanguage;
    this.tvLeft = tvLeft;
    this.tvNickname = tvNickname;
    this.tvZone = tvZone;
    this.tvZoneLeft = tvZoneLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActyMyaccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no container to produce layout params;
    // pass the parent through the three-argument form when it is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActyMyaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.acty_myaccount, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActyMyaccountBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the exception; id is updated
    // before each lookup so it always names the one that failed.
    missingId: {
      id = R.id.ivAvatar;
      com.sytanix.baseui.view.CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rlArea;
      RelativeLayout rlArea = ViewBindings.findChildViewById(rootView, id);
      if (rlArea == null) {
        break missingId;
      }

      id = R.id.rlAvatar;
      RelativeLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rlLanguage;
      RelativeLayout rlLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rlLanguage == null) {
        break missingId;
      }

      id = R.id.rlNickname;
      RelativeLayout rlNickname = ViewBindings.findChildViewById(rootView, id);
      if (rlNickname == null) {
        break missingId;
      }

      id = R.id.rlZone;
      RelativeLayout rlZone = ViewBindings.findChildViewById(rootView, id);
      if (rlZone == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvZone;
      TextView tvZone = ViewBindings.findChildViewById(rootView, id);
      if (tvZone == null) {
        break missingId;
      }

      id = R.id.tvZoneLeft;
      TextView tvZoneLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneLeft == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The argument order must match
      // the constructor's parameter list, because many neighbours share a type and a swap would
      // still compile.
      return new ActyMyaccountBinding((LinearLayout) rootView, ivAvatar, rlArea, rlAvatar,
          rlLanguage, rlNickname, rlZone, tvArea, tvAvatar, tvLanguage, tvLeft, tvNickname, tvZone,
          tvZoneLeft);
    }
    // Example: if everything through tvLeft resolves but tvNickname is missing, the eleventh
    // lookup breaks with id equal to R.id.tvNickname, and the thrown message ends with that view's
    // package:id/tvNickname name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
