/*
 * Gives typed access to the one TextView of the item_period layout, under a RelativeLayout root.
 * inflate builds the tree and calls bind, which returns an instance holding the root and tvPeriod,
 * or throws naming tvPeriod if it cannot be found.
 */
package com.sytanix.dev.litterbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.litterbox.R;

public final class ItemPeriodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPeriod;

  private ItemPeriodBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvPeriod) {
    this.rootView = rootView;
    this.tvPeriod = tvPeriod;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, and adds the root to parent only if attachToParent is true.
   */
  @NonNull
  public static ItemPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeriodBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // tvPeriod is searched for among the root's descendants, not on the root itself. An ID placed
    // on the root view would therefore not be found.
    missingId: {
      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      // Assumes the layout's top view is a RelativeLayout, since any other type fails this cast.
      return new ItemPeriodBinding((RelativeLayout) rootView, tvPeriod);
    }
    // Reached only when tvPeriod is absent. The message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
