/*
 * Binds a layout rooted in a LinearLayout to four children: a ThingCommonButton, an ImageView and
 * two text views. Either inflate overload builds the tree from
 * R.layout.fragment_plugplay_wifilist_failure_tip and passes it to bind. bind requires each id to
 * resolve, in the order the fields are declared. It throws a NullPointerException naming the first
 * one that does not resolve.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentPlugplayWifilistFailureTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnDoneNext;

  @NonNull
  public final ImageView iMvback;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDes;

  private FragmentPlugplayWifilistFailureTipBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnDoneNext, @NonNull ImageView iMvback,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.btnDoneNext = btnDoneNext;
    this.iMvback = iMvback;
    this.tvTitle = tvTitle;
    this.tvTitleDes = tvTitleDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlugplayWifilistFailureTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlugplayWifilistFailureTipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the root here; attaching happens below so the
    // method can return the inflated root.
    View root = inflater.inflate(R.layout.fragment_plugplay_wifilist_failure_tip, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlugplayWifilistFailureTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it on the failing child and the throw
    // below can name it.
    missingId: {
      id = R.id.btnDoneNext;
      // The cast to ThingCommonButton happens on assignment; a view with this id but another type
      // throws ClassCastException, not the NullPointerException below.
      ThingCommonButton btnDoneNext = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneNext == null) {
        break missingId;
      }

      id = R.id.iMvback;
      ImageView iMvback = ViewBindings.findChildViewById(rootView, id);
      if (iMvback == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleDes;
      TextView tvTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDes == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException after all four
      // lookups succeeded.
      return new FragmentPlugplayWifilistFailureTipBinding((LinearLayout) rootView, btnDoneNext,
          iMvback, tvTitle, tvTitleDes);
    }
    // Example: if only tvTitleDes is missing, the first three lookups succeed, id is
    // R.id.tvTitleDes and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
