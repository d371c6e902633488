/*
 * Binds the link-account screen layout to typed fields for the action bar, the rights row, several
 * text views and the other named children. The two inflate overloads build the view tree from the
 * layout resource, and bind resolves ten required children by id in a fixed order. bind returns a
 * binding only when every one is present with the expected type; otherwise it throws naming the
 * first id it could not find. The binding holds references only and keeps no other state.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityLinkAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View with no cast, so its concrete type in the layout does not matter to bind.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final AppCompatEditText et;

  @NonNull
  public final FrameLayout fl;

  /**
   * ivRights, llRights and tvRights are looked up separately, so each of the three ids must exist
   * on its own; finding one does not imply the others.
   */
  @NonNull
  public final AppCompatImageView ivRights;

  @NonNull
  public final LinearLayout llRights;

  @NonNull
  public final AppCompatTextView tvAccount;

  /**
   * tvChooseCountry and tvCountry use distinct ids, and bind checks each one independently.
   */
  @NonNull
  public final AppCompatTextView tvChooseCountry;

  @NonNull
  public final AppCompatTextView tvCountry;

  @NonNull
  public final AppCompatTextView tvRights;

  @NonNull
  public final View v;

  /**
   * Private, so the only way to obtain an instance is through bind, directly or via inflate, which
   * guarantees every field is non-null.
   */
  private FamilyActivityLinkAccountBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull AppCompatEditText et, @NonNull FrameLayout fl,
      @NonNull AppCompatImageView ivRights, @NonNull LinearLayout llRights,
      @NonNull AppCompatTextView tvAccount, @NonNull AppCompatTextView tvChooseCountry,
      @NonNull AppCompatTextView tvCountry, @NonNull AppCompatTextView tvRights, @NonNull View v) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.et = et;
    this.fl = fl;
    this.ivRights = ivRights;
    this.llRights = llRights;
    this.tvAccount = tvAccount;
    this.tvChooseCountry = tvChooseCountry;
    this.tvCountry = tvCountry;
    this.tvRights = tvRights;
    this.v = v;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityLinkAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is left detached; the
    // caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityLinkAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately below, and
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.family_activity_link_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityLinkAccountBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // The labeled block keeps a single error path for all ten lookups: any null breaks out,
    // skipping the constructor call.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.et;
      AppCompatEditText et = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_rights;
      // Each cast throws ClassCastException, not the missing-view error, when the id exists but
      // names a view of a different type.
      AppCompatImageView ivRights = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRights == null) {
        break missingId;
      }

      id = R.id.ll_rights;
      LinearLayout llRights = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRights == null) {
        break missingId;
      }

      id = R.id.tv_account;
      AppCompatTextView tvAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_choose_country;
      AppCompatTextView tvChooseCountry = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCountry == null) {
        break missingId;
      }

      id = R.id.tv_country;
      AppCompatTextView tvCountry = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_rights;
      AppCompatTextView tvRights = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRights == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all ten children were found.
      id = R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, not looked up, so a layout with a different root type
      // fails here.
      return new FamilyActivityLinkAccountBinding((LinearLayout) rootView, actionBarLayout, et, fl,
          ivRights, llRights, tvAccount, tvChooseCountry, tvCountry, tvRights, v);
    }
    // id holds the last value assigned before the break. For example, if only tv_country is
    // absent, the message names tv_country, and the later tv_rights check never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
