/*
 * Binds the activity_select_country layout, whose LinearLayout root holds a CharIndexView, a
 * ClearableEditText search box, two RecyclerViews and three text views. inflate creates the layout
 * and passes its root to bind. bind finds the seven children by id in declaration order and
 * returns a binding only when all are found; otherwise it throws with the first missing id's
 * resource name. The instance only stores the references it is given.
 */
package com.sytanix.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.view.CharIndexView;
import com.sytanix.baseui.view.ClearableEditText;
import com.sytanix.usercenter.R;

public final class ActivitySelectCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CharIndexView charIndexView;

  @NonNull
  public final ClearableEditText etSearch;

  @NonNull
  public final RecyclerView rvCountrys;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchAlert;

  private ActivitySelectCountryBinding(@NonNull LinearLayout rootView,
      @NonNull CharIndexView charIndexView, @NonNull ClearableEditText etSearch,
      @NonNull RecyclerView rvCountrys, @NonNull RecyclerView rvSearch, @NonNull TextView tvIndex,
      @NonNull TextView tvSearch, @NonNull TextView tvSearchAlert) {
    this.rootView = rootView;
    this.charIndexView = charIndexView;
    this.etSearch = etSearch;
    this.rvCountrys = rvCountrys;
    this.rvSearch = rvSearch;
    this.tvIndex = tvIndex;
    this.tvSearch = tvSearch;
    this.tvSearchAlert = tvSearchAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root, which bind needs for its
    // LinearLayout cast. The parent, if any, only contributes layout parameters.
    View root = inflater.inflate(R.layout.activity_select_country, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCountryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id set to
    // that view's id. For example, if rvSearch is absent, charIndexView, etSearch and rvCountrys
    // are found and the exception names rvSearch.
    missingId: {
      id = R.id.charIndexView;
      CharIndexView charIndexView = ViewBindings.findChildViewById(rootView, id);
      if (charIndexView == null) {
        break missingId;
      }

      id = R.id.etSearch;
      ClearableEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvCountrys;
      RecyclerView rvCountrys = ViewBindings.findChildViewById(rootView, id);
      if (rvCountrys == null) {
        break missingId;
      }

      id = R.id.rvSearch;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSearchAlert;
      TextView tvSearchAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchAlert == null) {
        break missingId;
      }

      // Reached only when all seven lookups return views; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivitySelectCountryBinding((LinearLayout) rootView, charIndexView, etSearch,
          rvCountrys, rvSearch, tvIndex, tvSearch, tvSearchAlert);
    }
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
