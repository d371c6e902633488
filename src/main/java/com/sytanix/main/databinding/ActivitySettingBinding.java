/*
 * Holds typed references to twenty-four views of the activity_setting layout, whose root is a
 * NestedScrollView: one CircleImageView, two LinearLayouts, thirteen RelativeLayouts and eight
 * TextViews. Both inflate overloads build the tree from the layout resource and pass it to bind.
 * bind checks every id in field order and either returns a binding with all twenty-four set or
 * throws on the first one that is absent. Screen code reaches the views through these final fields
 * instead of searching the tree itself, and getRoot gives the scroll container.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.view.CircleImageView;
import com.sytanix.main.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the layout root to that type; getRoot returns it
   * directly without another cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The public fields are final and set once in the constructor from bind's lookups, so none is
   * null once an instance exists.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final LinearLayout llPetManager;

  @NonNull
  public final LinearLayout llUserInfo;

  /**
   * Field order matches the constructor's parameter order and bind's lookup order. Adding or
   * removing a view means keeping all three in step.
   */
  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlAccountSafe;

  @NonNull
  public final RelativeLayout rlCapUnit;

  @NonNull
  public final RelativeLayout rlClear;

  @NonNull
  public final RelativeLayout rlLogout;

  @NonNull
  public final RelativeLayout rlMessage;

  @NonNull
  public final RelativeLayout rlNetWork;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlQuestion;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final RelativeLayout rlSuggest;

  @NonNull
  public final RelativeLayout rlTempUnit;

  @NonNull
  public final RelativeLayout rlUnit;

  /**
   * bind looks these TextViews up only after every RelativeLayout, so when both kinds are missing
   * the exception names a RelativeLayout first.
   */
  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvCap;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvSuggest;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvWeight;

  /**
   * Takes twenty-five views by position. Most share a type, so swapping two RelativeLayout or
   * TextView arguments would still compile but bind the wrong view; the call in bind must follow
   * this order.
   */
  private ActivitySettingBinding(@NonNull NestedScrollView rootView,
      @NonNull CircleImageView ivAvatar, @NonNull LinearLayout llPetManager,
      @NonNull LinearLayout llUserInfo, @NonNull RelativeLayout rlAbout,
      @NonNull RelativeLayout rlAccountSafe, @NonNull RelativeLayout rlCapUnit,
      @NonNull RelativeLayout rlClear, @NonNull RelativeLayout rlLogout,
      @NonNull RelativeLayout rlMessage, @NonNull RelativeLayout rlNetWork,
      @NonNull RelativeLayout rlPrivacy, @NonNull RelativeLayout rlQuestion,
      @NonNull RelativeLayout rlShare, @NonNull RelativeLayout rlSuggest,
      @NonNull RelativeLayout rlTempUnit, @NonNull RelativeLayout rlUnit, @NonNull TextView tvAbout,
      @NonNull TextView tvCache, @NonNull TextView tvCap, @NonNull TextView tvNickname,
      @NonNull TextView tvQuestion, @NonNull TextView tvSuggest, @NonNull TextView tvTemp,
      @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llPetManager = llPetManager;
    this.llUserInfo = llUserInfo;
    this.rlAbout = rlAbout;
    this.rlAccountSafe = rlAccountSafe;
    this.rlCapUnit = rlCapUnit;
    this.rlClear = rlClear;
    this.rlLogout = rlLogout;
    this.rlMessage = rlMessage;
    this.rlNetWork = rlNetWork;
    this.rlPrivacy = rlPrivacy;
    this.rlQuestion = rlQuestion;
    this.rlShare = rlShare;
    this.rlSuggest = rlSuggest;
    this.rlTempUnit = rlTempUnit;
    this.rlUnit = rlUnit;
    this.tvAbout = tvAbout;
    this.tvCache = tvCache;
    this.tvCap = tvCap;
    this.tvNickname = tvNickname;
    this.tvQuestion = tvQuestion;
    this.tvSuggest = tvSuggest;
    this.tvTemp = tvTemp;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached; attaching, if asked for, is done on the next lines so bind
    // sees the same root either way.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true flag with a null parent throws here, so callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, then breaks out on null. The break skips the constructor
    // and leaves id naming the failed view. For example, if rlLogout is missing, the first seven
    // lookups succeed, id holds R.id.rlLogout, and nothing after it is searched.
    missingId: {
      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llPetManager;
      LinearLayout llPetManager = ViewBindings.findChildViewById(rootView, id);
      if (llPetManager == null) {
        break missingId;
      }

      id = R.id.llUserInfo;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.rlAbout;
      RelativeLayout rlAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rlAccountSafe;
      RelativeLayout rlAccountSafe = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountSafe == null) {
        break missingId;
      }

      id = R.id.rlCapUnit;
      RelativeLayout rlCapUnit = ViewBindings.findChildViewById(rootView, id);
      if (rlCapUnit == null) {
        break missingId;
      }

      id = R.id.rlClear;
      RelativeLayout rlClear = ViewBindings.findChildViewById(rootView, id);
      if (rlClear == null) {
        break missingId;
      }

      id = R.id.rlLogout;
      RelativeLayout rlLogout = ViewBindings.findChildViewById(rootView, id);
      if (rlLogout == null) {
        break missingId;
      }

      id = R.id.rlMessage;
      RelativeLayout rlMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlMessage == null) {
        break missingId;
      }

      id = R.id.rlNetWork;
      RelativeLayout rlNetWork = ViewBindings.findChildViewById(rootView, id);
      if (rlNetWork == null) {
        break missingId;
      }

      id = R.id.rlPrivacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rlQuestion;
      RelativeLayout rlQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestion == null) {
        break missingId;
      }

      id = R.id.rlShare;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.rlSuggest;
      RelativeLayout rlSuggest = ViewBindings.findChildViewById(rootView, id);
      if (rlSuggest == null) {
        break missingId;
      }

      id = R.id.rlTempUnit;
      RelativeLayout rlTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (rlTempUnit == null) {
        break missingId;
      }

      // findChildViewById searches the descendants of rootView, so a view nested inside one of the
      // other rows is still found by its id.
      id = R.id.rlUnit;
      RelativeLayout rlUnit = ViewBindings.findChildViewById(rootView, id);
      if (rlUnit == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvCache;
      TextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tvCap;
      TextView tvCap = ViewBindings.findChildViewById(rootView, id);
      if (tvCap == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvSuggest;
      TextView tvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggest == null) {
        break missingId;
      }

      id = R.id.tvTemp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. The cast assumes the layout root is a
      // NestedScrollView and throws ClassCastException otherwise.
      return new ActivitySettingBinding((NestedScrollView) rootView, ivAvatar, llPetManager,
          llUserInfo, rlAbout, rlAccountSafe, rlCapUnit, rlClear, rlLogout, rlMessage, rlNetWork,
          rlPrivacy, rlQuestion, rlShare, rlSuggest, rlTempUnit, rlUnit, tvAbout, tvCache, tvCap,
          tvNickname, tvQuestion, tvSuggest, tvTemp, tvWeight);
    }
    // Resolves the numeric id to its package:type/name string so the exception names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
