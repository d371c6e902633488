/*
 * Binds the item_feed_data_coo layout: a RelativeLayout root with a single TextView, tvCoo. Both
 * inflate overloads inflate the layout detached, add it to a parent if asked, and pass the root to
 * bind. bind returns a binding only when tvCoo is found and throws otherwise.
 */
package com.sytanix.dev.feeder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.feeder.R;

public final class ItemFeedDataCooBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCoo;

  private ItemFeedDataCooBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvCoo) {
    this.rootView = rootView;
    this.tvCoo = tvCoo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedDataCooBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedDataCooBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, so the view is added to the parent at most once; a null
    // parent with true throws there.
    View root = inflater.inflate(R.layout.item_feed_data_coo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedDataCooBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // With one lookup, the only way out of the block other than the return is tvCoo being missing.
    missingId: {
      id = R.id.tvCoo;
      TextView tvCoo = ViewBindings.findChildViewById(rootView, id);
      if (tvCoo == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new ItemFeedDataCooBinding((RelativeLayout) rootView, tvCoo);
    }
    // The message names the missing view by its resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
