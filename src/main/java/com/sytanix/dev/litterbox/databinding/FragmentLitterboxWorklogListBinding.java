/*
 * Gives typed access to the ImageView and TextView of the fragment_litterbox_worklog_list layout,
 * under a RelativeLayout root. inflate builds the tree and calls bind, which finds both views by
 * ID or throws naming the one it could not find.
 */
package com.sytanix.dev.litterbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.litterbox.R;

public final class FragmentLitterboxWorklogListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvLogTitle;

  private FragmentLitterboxWorklogListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TextView tvLogTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvLogTitle = tvLogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLitterboxWorklogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches the root to parent only when attachToParent is true, then binds
   * the root.
   */
  @NonNull
  public static FragmentLitterboxWorklogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_litterbox_worklog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ivArrow is checked before tvLogTitle, so if both are absent the error names ivArrow.
   */
  @NonNull
  public static FragmentLitterboxWorklogListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvLogTitle;
      TextView tvLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLogTitle == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout, since the cast fails for any other
      // type.
      return new FragmentLitterboxWorklogListBinding((RelativeLayout) rootView, ivArrow,
          tvLogTitle);
    }
    // id holds the ID of the lookup that failed. Its full resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
