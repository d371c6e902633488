/*
 * Binds the personal_profile_view6 layout, a ConstraintLayout root whose required children cover
 * an avatar, a badge, medal images with their count, and nickname and mobile text. inflate builds
 * the view tree and passes it to bind, which resolves every child by id and either returns a
 * binding with all fields non-null or throws naming the first id it failed to find.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class PersonalProfileView6Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final ThingBadge badge;

  /**
   * Holds the same object as rootView, assigned by casting the root in bind rather than found by
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ThingSimpleDraweeView ivAvatar;

  @NonNull
  public final LinearLayout llMedalCount;

  @NonNull
  public final LinearLayout llMedalIcon;

  @NonNull
  public final ImageView medalFirst;

  @NonNull
  public final ImageView medalSecond;

  @NonNull
  public final ImageView medalThird;

  @NonNull
  public final TextView tvMedalCount;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvNickname;

  private PersonalProfileView6Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout avatarFrame, @NonNull ThingBadge badge,
      @NonNull ConstraintLayout container, @NonNull ThingSimpleDraweeView ivAvatar,
      @NonNull LinearLayout llMedalCount, @NonNull LinearLayout llMedalIcon,
      @NonNull ImageView medalFirst, @NonNull ImageView medalSecond, @NonNull ImageView medalThird,
      @NonNull TextView tvMedalCount, @NonNull TextView tvMobile, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.avatarFrame = avatarFrame;
    this.badge = badge;
    this.container = container;
    this.ivAvatar = ivAvatar;
    this.llMedalCount = llMedalCount;
    this.llMedalIcon = llMedalIcon;
    this.medalFirst = medalFirst;
    this.medalSecond = medalSecond;
    this.medalThird = medalThird;
    this.tvMedalCount = tvMedalCount;
    this.tvMobile = tvMobile;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalProfileView6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalProfileView6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached by the inflater; attaching is
    // done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_profile_view6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalProfileView6Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the fixed order below, each overwriting id first, so the exception names the
    // earliest missing view: with avatar_frame and badge present but iv_avatar absent, id is
    // R.id.iv_avatar at the break and none of the eight later lookups run.
    missingId: {
      id = R.id.avatar_frame;
      FrameLayout avatarFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.badge;
      ThingBadge badge = (ThingBadge) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // container needs no lookup, so it sits between the searches without touching id; a root
      // that is not a ConstraintLayout throws ClassCastException here, after avatar_frame and
      // badge were already found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_avatar;
      ThingSimpleDraweeView ivAvatar = (ThingSimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_medal_count;
      LinearLayout llMedalCount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMedalCount == null) {
        break missingId;
      }

      id = R.id.ll_medal_icon;
      LinearLayout llMedalIcon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMedalIcon == null) {
        break missingId;
      }

      // Each of the three medal images is required; a layout that drops any one of them makes bind
      // throw rather than yield a null field.
      id = R.id.medal_first;
      ImageView medalFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (medalFirst == null) {
        break missingId;
      }

      id = R.id.medal_second;
      ImageView medalSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (medalSecond == null) {
        break missingId;
      }

      id = R.id.medal_third;
      ImageView medalThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (medalThird == null) {
        break missingId;
      }

      id = R.id.tv_medal_count;
      TextView tvMedalCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMedalCount == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Casts rootView a second time for the root field, so rootView and container end up as the
      // same ConstraintLayout.
      return new PersonalProfileView6Binding((ConstraintLayout) rootView, avatarFrame, badge,
          container, ivAvatar, llMedalCount, llMedalIcon, medalFirst, medalSecond, medalThird,
          tvMedalCount, tvMobile, tvNickname);
    }
    // getResourceName yields the full package:id/entry name, so the message is Missing required
    // view with ID: followed by that name, for example one ending in id/tv_nickname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
