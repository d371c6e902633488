/*
 * Gives typed, non-null access to seven views of the activity_select_breed layout under its
 * LinearLayout root: a CharIndexView, a ClearableEditText, two RecyclerViews and three TextViews.
 * inflate builds the tree from the layout resource and always routes through bind, so every
 * instance has passed the same lookup of all seven ids. getRoot returns the root that was bound.
 */
package com.sytanix.main.databinding;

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
import com.sytanix.main.R;

public final class ActivitySelectBreedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CharIndexView charIndexView;

  @NonNull
  public final ClearableEditText etSearch;

  @NonNull
  public final RecyclerView rvBreeds;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchAlert;

  /**
   * Private, so an instance only comes from bind, and bind only calls it once every view has been
   * found. The two RecyclerViews and three TextViews share types, so bind must pass them in this
   * parameter order.
   */
  private ActivitySelectBreedBinding(@NonNull LinearLayout rootView,
      @NonNull CharIndexView charIndexView, @NonNull ClearableEditText etSearch,
      @NonNull RecyclerView rvBreeds, @NonNull RecyclerView rvSearch, @NonNull TextView tvIndex,
      @NonNull TextView tvSearch, @NonNull TextView tvSearchAlert) {
    this.rootView = rootView;
    this.charIndexView = charIndexView;
    this.etSearch = etSearch;
    this.rvBreeds = rvBreeds;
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
  public static ActivitySelectBreedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBreedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and then optionally added to parent, so both paths hand the
    // same root to bind.
    View root = inflater.inflate(R.layout.activity_select_breed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBreedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches the descendants of rootView by id, and any null jumps out of the block
    // with id still set to that lookup, skipping the constructor. For example, if tvSearch is
    // absent, the first five lookups succeed, id equals R.id.tvSearch at the break, and the
    // message names that resource.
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

      id = R.id.rvBreeds;
      RecyclerView rvBreeds = ViewBindings.findChildViewById(rootView, id);
      if (rvBreeds == null) {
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

      // The cast assumes the layout root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivitySelectBreedBinding((LinearLayout) rootView, charIndexView, etSearch,
          rvBreeds, rvSearch, tvIndex, tvSearch, tvSearchAlert);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
