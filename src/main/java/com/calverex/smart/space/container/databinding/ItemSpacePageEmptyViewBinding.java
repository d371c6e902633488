/*
 * Binds item_space_page_empty_view, giving typed access to btnEdit (a TextView), ivHolder (an
 * ImageView) and tvEmpty under a ConstraintLayout root. bind checks btn_edit, iv_holder and
 * tv_empty in that order, so when several are missing only the first is named in the error. Both
 * inflate overloads end in bind, and the one-argument form uses no parent.
 */
package com.calverex.smart.space.container.databinding;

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

import com.calverex.smart.space.container.R;

public final class ItemSpacePageEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the layout's btn_edit element must be a TextView or a subclass of it for
   * the cast in bind to succeed.
   */
  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final ImageView ivHolder;

  @NonNull
  public final TextView tvEmpty;

  private ItemSpacePageEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnEdit, @NonNull ImageView ivHolder, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.ivHolder = ivHolder;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it still supplies layout params for the root, even though attaching
    // waits until the next line.
    View root = inflater.inflate(R.layout.item_space_page_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_edit;
      TextView btnEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.iv_holder;
      ImageView ivHolder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHolder == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new ItemSpacePageEmptyViewBinding((ConstraintLayout) rootView, btnEdit, ivHolder,
          tvEmpty);
    }
    // Builds the message from the full resource name of the ID that failed, for example the
    // iv_holder entry when that image view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
