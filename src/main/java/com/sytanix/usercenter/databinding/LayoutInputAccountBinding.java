/*
 * Binds the account input layout: a RelativeLayout root holding a clearable text field, its label
 * and a divider view. inflate builds the layout from its resource and passes the root to bind.
 * bind looks up the three children in order and throws naming the first missing one. getRoot then
 * returns that same root for callers to add or show.
 */
package com.sytanix.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.view.ClearableEditText;
import com.sytanix.usercenter.R;

public final class LayoutInputAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearableEditText etAccount;

  @NonNull
  public final TextView tvAccountTag;

  @NonNull
  public final View vLine;

  private LayoutInputAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearableEditText etAccount, @NonNull TextView tvAccountTag,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.tvAccountTag = tvAccountTag;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; adding happens below, so attachToParent set to
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_input_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves it pointing at the absent child. All
    // three children must be present for a binding to be returned.
    missingId: {
      id = R.id.etAccount;
      ClearableEditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.tvAccountTag;
      TextView tvAccountTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTag == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; otherwise the cast throws ClassCastException.
      return new LayoutInputAccountBinding((RelativeLayout) rootView, etAccount, tvAccountTag,
          vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
