/*
 * Binds the personal_profile_view layout to typed fields, so callers reach its views without doing
 * their own lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * finds each required child by id in a fixed order and builds the instance only when all of them
 * are present. Because the constructor is reachable only from bind, every public field of a
 * returned binding is a non-null view under the same root. The first missing child ends bind with
 * a NullPointerException that names its id.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.widget.ThingBadge;
import com.calverex.smart.widget.ThingSimpleDraweeView;

/**
 * 用户信息
 */
public final class PersonalProfileViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, and it is the same object as container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingBadge badge;

  /**
   * Not looked up by id: bind fills it with the root itself cast to ConstraintLayout, so container
   * and getRoot() are one view.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed TextView here, while the binding classes ending in 6 bind iv_arrow as ImageView, so
   * shared code must not assume one type.
   */
  @NonNull
  public final TextView ivArrow;

  @NonNull
  public final ThingSimpleDraweeView ivAvatar;



  @NonNull
  public final LinearLayout llMedalCount;

  @NonNull
  public final LinearLayout llMedalIcon;

  /**
   * bind requires medalFirst, medalSecond and medalThird, so dropping any one of them from the
   * layout makes it throw.
   */
  @NonNull
  public final SimpleDraweeView medalFirst;

  @NonNull
  public final SimpleDraweeView medalSecond;

  @NonNull
  public final SimpleDraweeView medalThird;

  @NonNull
  public final TextView tvMedalCount;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private, so it is only ever called from bind, which passes only views it has already checked
   * are non-null.
   */
  private PersonalProfileViewBinding(@NonNull ConstraintLayout rootView, @NonNull ThingBadge badge,
      @NonNull ConstraintLayout container, @NonNull TextView ivArrow,
      @NonNull ThingSimpleDraweeView ivAvatar, @NonNull LinearLayout llMedalCount,
      @NonNull LinearLayout llMedalIcon, @NonNull SimpleDraweeView medalFirst,
      @NonNull SimpleDraweeView medalSecond, @NonNull SimpleDraweeView medalThird,
      @NonNull TextView tvMedalCount, @NonNull TextView tvMobile, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.badge = badge;
    this.container = container;
    this.ivArrow = ivArrow;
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
  public static PersonalProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its layout attributes are not resolved against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.personal_profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalProfileViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure reports the missing one.
    int id;
    // Each lookup either fills a local or breaks out; the block returns only after all eleven
    // lookups succeed.
    missingId: {
      id = R.id.badge;
      // findChildViewById searches below rootView, not rootView itself, and a found view of the
      // wrong type fails this assignment with ClassCastException instead.
      ThingBadge badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // This is a cast, not a lookup: a root that is not a ConstraintLayout throws
      // ClassCastException here, and only after the badge check has passed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_arrow;
      TextView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ThingSimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_medal_count;
      LinearLayout llMedalCount = ViewBindings.findChildViewById(rootView, id);
      if (llMedalCount == null) {
        break missingId;
      }

      id = R.id.ll_medal_icon;
      LinearLayout llMedalIcon = ViewBindings.findChildViewById(rootView, id);
      if (llMedalIcon == null) {
        break missingId;
      }

      id = R.id.medal_first;
      SimpleDraweeView medalFirst = ViewBindings.findChildViewById(rootView, id);
      if (medalFirst == null) {
        break missingId;
      }

      id = R.id.medal_second;
      SimpleDraweeView medalSecond = ViewBindings.findChildViewById(rootView, id);
      if (medalSecond == null) {
        break missingId;
      }

      id = R.id.medal_third;
      SimpleDraweeView medalThird = ViewBindings.findChildViewById(rootView, id);
      if (medalThird == null) {
        break missingId;
      }

      id = R.id.tv_medal_count;
      TextView tvMedalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalCount == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      return new PersonalProfileViewBinding((ConstraintLayout) rootView, badge, container, ivArrow,
          ivAvatar, llMedalCount, llMedalIcon, medalFirst, medalSecond, medalThird, tvMedalCount,
          tvMobile, tvNickname);
    }
    // Reached only through a break, while id still holds the failed lookup: if iv_avatar alone is
    // absent, the message carries iv_avatar's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
