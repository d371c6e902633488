/*
 * Binds the loading-screen layout, whose root is a CardView, to typed fields. inflate builds the
 * view tree and hands it to bind. bind looks up each required child by id in a fixed order, stops
 * at the first one missing and throws a NullPointerException naming that resource. Children of the
 * nested exception layout are gathered into a GzlBlankExceptionUiBinding before the last lookup
 * runs.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLCapsuleView;
import com.sytanix.R;

public final class ActivityGzlLoadingBinding implements ViewBinding {
  /**
   * The view the layout inflated into. bind casts the root to CardView, so a root of any other
   * type fails with ClassCastException.
   */
  public final CardView rootView;

  public final GZLCapsuleView capsuleView;

  public final LottieAnimationView loadingAnimView;

  public final SimpleDraweeView miniLogo;

  public final LottieAnimationView panelMiniLogo;

  /**
   * Same object as rootView: bind fills both from one cast of the root rather than from a lookup.
   */
  public final CardView cardView;

  /**
   * Wraps the nested exception layout and its four children, which bind builds from the view found
   * under miniapp_layout_exception.
   */
  public final GzlBlankExceptionUiBinding exceptionLayout;

  public final TextView ideStep;

  public ActivityGzlLoadingBinding(CardView rootView,
      GZLCapsuleView capsuleView, LottieAnimationView loadingAnimView,
      SimpleDraweeView miniLogo, LottieAnimationView panelMiniLogo,
      CardView cardView, GzlBlankExceptionUiBinding exceptionLayout,
      TextView ideStep) {
    this.rootView = rootView;
    this.capsuleView = capsuleView;
    this.loadingAnimView = loadingAnimView;
    this.miniLogo = miniLogo;
    this.panelMiniLogo = panelMiniLogo;
    this.cardView = cardView;
    this.exceptionLayout = exceptionLayout;
    this.ideStep = ideStep;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout params are not resolved
   * against a container.
   */
  public static ActivityGzlLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached, then adds the root to parent only when attachToParent is true; parent
   * must be non-null in that case.
   */
  public static ActivityGzlLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gzl_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in this order: capsule, loading animation, mini logo, panel logo, exception layout
   * and its four children, then tv_ide_step. Each id is stored before it is tried, so after a
   * break it names the first view missing.
   */
  public static ActivityGzlLoadingBinding bind(View rootView) {
    // A failed lookup breaks out of its block to report the id that was not found.
    int id;
    missingId: {
      id = R.id.gzl_capsule_view;
      GZLCapsuleView capsuleView = (GZLCapsuleView) ViewBindings.findChildViewById(rootView, id);
      if (capsuleView == null) {
        break missingId;
      }

      id = R.id.gzl_loading_anim_view;
      LottieAnimationView loadingAnimView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimView == null) {
        break missingId;
      }

      id = R.id.image_mini_logo;
      SimpleDraweeView miniLogo = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (miniLogo == null) {
        break missingId;
      }

      id = R.id.image_panel_mini_logo;
      LottieAnimationView panelMiniLogo = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (panelMiniLogo == null) {
        break missingId;
      }

      // Taken from the root itself, so it cannot be missing. A root that is not a CardView throws
      // ClassCastException here, only after the four lookups above have passed.
      CardView cardView = (CardView) rootView;

      id = R.id.miniapp_layout_exception;
      View exceptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (exceptionLayout == null) {
        break missingId;
      }
      // The cast follows the null check. A missing exception layout is reported by name, while one
      // of the wrong type throws ClassCastException.
      LinearLayout linearLayout = (LinearLayout) exceptionLayout;

      // A separate id variable and label let a missing child of the exception layout be named
      // through that layout's resources instead of the root's.
      int exceptionId;
      missingExceptionId: {
        exceptionId = R.id.miniapp_exception_button;
        TextView exceptionButton = (TextView) ViewBindings.findChildViewById(exceptionLayout, exceptionId);
        if (exceptionButton == null) {
          break missingExceptionId;
        }

        exceptionId = R.id.miniapp_exception_content;
        TextView exceptionContent = (TextView) ViewBindings.findChildViewById(exceptionLayout, exceptionId);
        if (exceptionContent == null) {
          break missingExceptionId;
        }

        exceptionId = R.id.miniapp_exception_icon;
        ImageView exceptionIcon = (ImageView) ViewBindings.findChildViewById(exceptionLayout, exceptionId);
        if (exceptionIcon == null) {
          break missingExceptionId;
        }

        exceptionId = R.id.miniapp_exception_title;
        TextView exceptionTitle = (TextView) ViewBindings.findChildViewById(exceptionLayout, exceptionId);
        if (exceptionTitle == null) {
          break missingExceptionId;
        }

        // The LinearLayout is passed twice, once as the nested binding's root and once as its own
        // field.
        GzlBlankExceptionUiBinding exceptionLayoutBinding = new GzlBlankExceptionUiBinding(linearLayout,
            linearLayout, exceptionButton, exceptionContent, exceptionIcon, exceptionTitle);

        // This lookup sits inside the inner block but breaks the outer label. If only tv_ide_step
        // is missing, id holds tv_ide_step, the exceptionId throw below is skipped, and the final
        // throw names tv_ide_step.
        id = R.id.tv_ide_step;
        TextView ideStep = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (ideStep == null) {
          break missingId;
        }

        return new ActivityGzlLoadingBinding((CardView) rootView, capsuleView, loadingAnimView,
            miniLogo, panelMiniLogo, cardView, exceptionLayoutBinding, ideStep);
      }
      // Reached only when one of the four exception-layout children was missing; exceptionId then
      // names that child.
      String missingExceptionName = exceptionLayout.getResources().getResourceName(exceptionId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingExceptionName));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
