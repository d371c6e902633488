/*
 * Binds the item_feedrec_chart layout: a LinearLayout root holding two ProgressBars,
 * progressParAuto and progressParHand, and a TextView, tvDay. inflate builds the layout detached,
 * adds it to a parent on request, then calls bind. bind finds the three views in that order and
 * throws on the first one missing. The same three ids are looked up by ItemFeedrecChartDayBinding,
 * but in a different layout.
 */
package com.sytanix.dev.feeder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.feeder.R;

public final class ItemFeedrecChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressParAuto;

  @NonNull
  public final ProgressBar progressParHand;

  @NonNull
  public final TextView tvDay;

  private ItemFeedrecChartBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressParAuto, @NonNull ProgressBar progressParHand,
      @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.progressParAuto = progressParAuto;
    this.progressParHand = progressParHand;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedrecChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedrecChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; a parent, if given, only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.item_feedrec_chart, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedrecChartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // The first null lookup breaks out with id set to that view's id; if progressParAuto is
    // missing, the other two are not looked up.
    missingId: {
      id = R.id.progressParAuto;
      ProgressBar progressParAuto = ViewBindings.findChildViewById(rootView, id);
      if (progressParAuto == null) {
        break missingId;
      }

      id = R.id.progressParHand;
      ProgressBar progressParHand = ViewBindings.findChildViewById(rootView, id);
      if (progressParHand == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // Only reached when all three views were found; the root must be a LinearLayout for the cast
      // to pass.
      return new ItemFeedrecChartBinding((LinearLayout) rootView, progressParAuto, progressParHand,
          tvDay);
    }
    // The id is turned into its resource name so the exception shows which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
