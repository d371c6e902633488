/*
 * Binds the personal_third_party_single_item_view6 layout to typed fields for a badge, an arrow,
 * an icon and a name. Both inflate overloads inflate the layout and pass its root to bind. bind
 * finds badge, iv_arrow, iv_icon and tv_name in that order and constructs the binding only when
 * all four exist. A missing one ends bind with a NullPointerException naming its id.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;

/**
 * Instances exist only through bind, so all four view fields are non-null and share getRoot() as
 * their root.
 */
public final class PersonalThirdPartySingleItemView6Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingBadge badge;

  /**
   * Bound as ImageView, whereas PersonalThirdPartySingleItemViewBinding types iv_arrow as
   * TextView; a TextView under this id throws ClassCastException in bind.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final SimpleDraweeView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * Private; only bind calls it, after checking each view for null.
   */
  private PersonalThirdPartySingleItemView6Binding(@NonNull ConstraintLayout rootView,
      @NonNull ThingBadge badge, @NonNull ImageView ivArrow, @NonNull SimpleDraweeView ivIcon,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.badge = badge;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalThirdPartySingleItemView6Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalThirdPartySingleItemView6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.personal_third_party_single_item_view6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalThirdPartySingleItemView6Binding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure reports the missing one.
    int id;
    // The block returns only if all four lookups succeed; any null breaks out with id still set to
    // that lookup.
    missingId: {
      id = R.id.badge;
      ThingBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      // The typed assignment throws ClassCastException if the found view is not an ImageView.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      SimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // lookups have passed.
      return new PersonalThirdPartySingleItemView6Binding((ConstraintLayout) rootView, badge,
          ivArrow, ivIcon, tvName);
    }
    // For example, if badge and iv_icon are both absent, only badge is reported, because its
    // lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
