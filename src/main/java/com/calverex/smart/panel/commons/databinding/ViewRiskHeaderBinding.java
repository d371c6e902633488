/*
 * Binds the view_risk_header layout, a LinearLayout root holding an ImageView, an AlignTextVIew
 * and a TextView, into typed fields. inflate produces the tree and hands it to bind. bind resolves
 * title_icon, tv_tip and tv_title in that order and throws on the first one absent, naming it by
 * its resource name.
 */
package com.calverex.smart.panel.commons.databinding;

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

import com.calverex.smart.panel.commons.R;
import com.calverex.smart.uispecs.component.edittext.AlignTextVIew;

public final class ViewRiskHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView titleIcon;

  /**
   * Typed as AlignTextVIew rather than TextView; bind casts the tv_tip view to that class, so the
   * layout must declare that widget or a subclass of it or the cast throws.
   */
  @NonNull
  public final AlignTextVIew tvTip;

  @NonNull
  public final TextView tvTitle;

  private ViewRiskHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView titleIcon,
      @NonNull AlignTextVIew tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.titleIcon = titleIcon;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRiskHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRiskHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; with attachToParent true the root is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_risk_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRiskHeaderBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id reported in the exception.
    int id;
    missingId: {
      id = R.id.title_icon;
      ImageView titleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AlignTextVIew tvTip = (AlignTextVIew) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found, so a wrong root
      // type shows up here as ClassCastException.
      return new ViewRiskHeaderBinding((LinearLayout) rootView, titleIcon, tvTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
