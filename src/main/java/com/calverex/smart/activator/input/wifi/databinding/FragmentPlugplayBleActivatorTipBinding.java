/*
 * Binds a layout rooted in a LinearLayout to five typed children: a ThingCommonButton, an
 * ImageView, a ThingImageView and two text views. inflate builds the tree from
 * R.layout.fragment_plugplay_ble_activator_tip and passes it to bind. bind looks up each child by
 * id in declaration order and constructs the binding only when none is null. The first missing id
 * is turned into a NullPointerException that carries its resource name.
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
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentPlugplayBleActivatorTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnDoneNext;

  @NonNull
  public final ImageView iMvback;

  @NonNull
  public final ThingImageView imvble;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDes;

  private FragmentPlugplayBleActivatorTipBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnDoneNext, @NonNull ImageView iMvback,
      @NonNull ThingImageView imvble, @NonNull TextView tvTitle, @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.btnDoneNext = btnDoneNext;
    this.iMvback = iMvback;
    this.imvble = imvble;
    this.tvTitle = tvTitle;
    this.tvTitleDes = tvTitleDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlugplayBleActivatorTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlugplayBleActivatorTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view by hand means the returned root is always the layout
    // itself, never the parent.
    View root = inflater.inflate(R.layout.fragment_plugplay_ble_activator_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlugplayBleActivatorTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any step jumps past the return to the throw below, with id still set to the
    // child that was not found.
    missingId: {
      id = R.id.btnDoneNext;
      ThingCommonButton btnDoneNext = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneNext == null) {
        break missingId;
      }

      id = R.id.iMvback;
      ImageView iMvback = ViewBindings.findChildViewById(rootView, id);
      if (iMvback == null) {
        break missingId;
      }

      id = R.id.imvble;
      // The result is cast to ThingImageView on assignment, so a view with id imvble of another
      // type throws ClassCastException rather than reaching the null check.
      ThingImageView imvble = ViewBindings.findChildViewById(rootView, id);
      if (imvble == null) {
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

      // rootView must be a LinearLayout; the cast fails with ClassCastException otherwise.
      return new FragmentPlugplayBleActivatorTipBinding((LinearLayout) rootView, btnDoneNext,
          iMvback, imvble, tvTitle, tvTitleDes);
    }
    // Example: with btnDoneNext and iMvback present but imvble absent, id is R.id.imvble and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
