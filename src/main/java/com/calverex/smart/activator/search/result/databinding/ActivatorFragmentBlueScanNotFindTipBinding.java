/*
 * Binds a layout rooted in a LinearLayout to an ImageView, two TextViews and a ScrollViewPager. It
 * also exposes the root a second time as a public field. Both inflate overloads inflate the layout
 * and pass its root to bind, which looks up the four children by id in order. Only if all four are
 * present does bind construct the instance; the first absent one ends it with a
 * NullPointerException naming that id's resource.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class ActivatorFragmentBlueScanNotFindTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds the same view as rootView: bind assigns it from the root instead of searching for it, so
   * it can never be reported as missing.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ScrollViewPager viewpager;

  private ActivatorFragmentBlueScanNotFindTipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull LinearLayout root, @NonNull TextView tvCancel,
      @NonNull TextView tvTitle, @NonNull ScrollViewPager viewpager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.root = root;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentBlueScanNotFindTipBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // No lookup happens for the root, and id keeps R.id.iv_back, which was already found; this
      // step therefore cannot reach the error path, and the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Trace: if the layout lacks the viewpager id, iv_back, tvCancel and tvTitle resolve. id
      // becomes R.id.viewpager, the lookup returns null, and the exception names that resource.
      id = R.id.viewpager;
      ScrollViewPager viewpager = (ScrollViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView behind getRoot and once as the public root
      // field, so both refer to one view.
      return new ActivatorFragmentBlueScanNotFindTipBinding((LinearLayout) rootView, ivBack, root,
          tvCancel, tvTitle, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivatorFragmentBlueScanNotFindTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentBlueScanNotFindTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root. A non-null parent
    // only supplies layout params until addView runs, and addView requires parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activator_fragment_blue_scan_not_find_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
