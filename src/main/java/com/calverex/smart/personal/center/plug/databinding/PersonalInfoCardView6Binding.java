/*
 * Gives typed access to one info card row in a ConstraintLayout: a badge, a content text, an
 * ImageView arrow, a drawee icon, a barrier and an icon text. inflate builds the layout and passes
 * it to bind. bind looks up all six children in the same fixed order as the fields and throws at
 * the first one that is missing. It matches PersonalInfoCardViewBinding in every ID, but the arrow
 * here must be an ImageView, so a layout built for the other binding fails the cast.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class PersonalInfoCardView6Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingBadge badge;

  @NonNull
  public final TextView content;

  /**
   * Typed as an ImageView. The other card binding uses a TextView under the same ID, so choose the
   * binding that matches the layout you inflate.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ThingSimpleDraweeView ivIcon;

  /**
   * A Barrier lays out nothing on its own, yet it is still a required child, and removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final Barrier startGuide;

  @NonNull
  public final TextView tvIcon;

  private PersonalInfoCardView6Binding(@NonNull ConstraintLayout rootView,
      @NonNull ThingBadge badge, @NonNull TextView content, @NonNull ImageView ivArrow,
      @NonNull ThingSimpleDraweeView ivIcon, @NonNull Barrier startGuide, @NonNull TextView tvIcon) {
    this.rootView = rootView;
    this.badge = badge;
    this.content = content;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.startGuide = startGuide;
    this.tvIcon = tvIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoCardView6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoCardView6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes sure the returned view is the card's ConstraintLayout rather than
    // parent. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.personal_info_card_view6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoCardView6Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of the block reports the first missing view.
    // For example, if only start_guide is absent, the four lookups before it succeed and the
    // message names start_guide.
    missingId: {
      id = R.id.badge;
      ThingBadge badge = (ThingBadge) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      // The cast to ImageView throws ClassCastException if the view under iv_arrow is a TextView,
      // as in the other card layout.
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // The icon has to be a ThingSimpleDraweeView. A plain ImageView under iv_icon fails this
      // cast instead of being reported as missing.
      ThingSimpleDraweeView ivIcon = (ThingSimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Barrier startGuide = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      // This line is reached only when all six children were found. The cast requires the card
      // root to be a ConstraintLayout.
      return new PersonalInfoCardView6Binding((ConstraintLayout) rootView, badge, content, ivArrow,
          ivIcon, startGuide, tvIcon);
    }
    // The resource name turns the numeric ID into the form package:id/start_guide, so the
    // exception points to the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
