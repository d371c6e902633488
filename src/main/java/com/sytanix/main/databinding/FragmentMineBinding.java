/*
 * Binds the required views of the fragment_mine layout into final public fields, including four
 * AccountView rows, a CircleImageView and the name and account text views. Inflation goes through
 * inflate, which always hands the layout's top view to bind. bind checks the nine ids in a set
 * order and either builds the instance or throws, naming the first id not found.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.view.AccountView;
import com.sytanix.baseui.view.CircleImageView;
import com.sytanix.main.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is found beneath this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountView about;

  @NonNull
  public final AccountView help;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final AccountView messageCenter;

  @NonNull
  public final AccountView shareManager;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvName;

  private FragmentMineBinding(@NonNull RelativeLayout rootView, @NonNull AccountView about,
      @NonNull AccountView help, @NonNull CircleImageView ivAvatar, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llCenter, @NonNull AccountView messageCenter,
      @NonNull AccountView shareManager, @NonNull TextView tvAccount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.about = about;
    this.help = help;
    this.ivAvatar = ivAvatar;
    this.ivSetting = ivSetting;
    this.llCenter = llCenter;
    this.messageCenter = messageCenter;
    this.shareManager = shareManager;
    this.tvAccount = tvAccount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the result is detached and the
    // root's XML layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root pointing at this layout's top view even when a
    // parent is given; the parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before the lookup, so a break leaves id naming exactly the view that
    // was missing.
    missingId: {
      id = R.id.about;
      AccountView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.help;
      AccountView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The XML id uses underscores while the field is camel case, so an error for this view
      // reports iv_setting, not ivSetting.
      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.llCenter;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.message_center;
      AccountView messageCenter = ViewBindings.findChildViewById(rootView, id);
      if (messageCenter == null) {
        break missingId;
      }

      id = R.id.share_manager;
      AccountView shareManager = ViewBindings.findChildViewById(rootView, id);
      if (shareManager == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentMineBinding((RelativeLayout) rootView, about, help, ivAvatar, ivSetting,
          llCenter, messageCenter, shareManager, tvAccount, tvName);
    }
    // Example: if about and help exist but ivAvatar does not, id is R.id.ivAvatar and the
    // exception text ends with its package:id/ivAvatar resource name. Views after it are not
    // examined, so each call reports only one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
