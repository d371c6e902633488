/*
 * Binds the item_feed_record layout: a LinearLayout root with three TextViews, tvFeedAutoCount,
 * tvFeedHandCount and tvTime. inflate builds the layout detached, attaches it to a parent if
 * asked, and calls bind. bind looks the three views up in that order, so a binding is returned
 * only with all three present, and the first one missing is the one reported.
 */
package com.sytanix.dev.feeder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.feeder.R;

public final class ItemFeedRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFeedAutoCount;

  @NonNull
  public final TextView tvFeedHandCount;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; bind is the only caller and supplies non-null views.
   */
  private ItemFeedRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFeedAutoCount, @NonNull TextView tvFeedHandCount,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvFeedAutoCount = tvFeedAutoCount;
    this.tvFeedHandCount = tvFeedHandCount;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the view is added to the parent only once,
    // below.
    View root = inflater.inflate(R.layout.item_feed_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedRecordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Each id is stored before its lookup, so a break carries the id of the view not found; if
    // only tvTime is absent, the message names tvTime.
    missingId: {
      id = R.id.tvFeedAutoCount;
      TextView tvFeedAutoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedAutoCount == null) {
        break missingId;
      }

      id = R.id.tvFeedHandCount;
      TextView tvFeedHandCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedHandCount == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise ClassCastException.
      return new ItemFeedRecordBinding((LinearLayout) rootView, tvFeedAutoCount, tvFeedHandCount,
          tvTime);
    }
    // Reached only through a break; the numeric id is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
