/*
 * Collects typed references to one no-disturb option row, a RelativeLayout root holding a selector
 * image, a progress bar and a title. The inflate overloads end in bind, which looks up the three
 * children in order. The binding is built only when all three are present; otherwise bind throws
 * with the first missing id. The private root field and rootLayout hold the same view.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityNodisturbItemOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelector;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, after checking that every view is present.
   */
  private PersonalActivityNodisturbItemOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelector, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rootLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSelector = ivSelector;
    this.pbLoading = pbLoading;
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityNodisturbItemOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNodisturbItemOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards only when asked. A true attachToParent with a null
    // parent throws on addView.
    View root = inflater.inflate(R.layout.personal_activity_nodisturb_item_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNodisturbItemOptionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // The lookup order ivSelector, pbLoading, tvTitle decides which id the error reports when more
    // than one is absent.
    missingId: {
      id = R.id.ivSelector;
      ImageView ivSelector = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelector == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The root itself serves as rootLayout rather than a searched child, so both references
      // point at one RelativeLayout. A root of another type fails here with ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PersonalActivityNodisturbItemOptionBinding((RelativeLayout) rootView, ivSelector,
          pbLoading, rootLayout, tvTitle);
    }
    // The id still holds the last searched value, and it is resolved to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
