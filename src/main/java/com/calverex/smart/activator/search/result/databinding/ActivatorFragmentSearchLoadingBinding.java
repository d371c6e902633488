/*
 * Binds the activator_fragment_search_loading layout, rooted at a ConstraintLayout, to fields for
 * a Lottie animation, a progress bar, a toolbar, a title, a ViewFlipper and an included tip card.
 * bind first resolves the included card and wraps it in its own
 * ActivatorLayoutBtFindNotTipBinding. It then takes the root itself as clRoot and looks up the
 * remaining five children by id. Any missing child stops binding with a NullPointerException
 * naming that id.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentSearchLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a raw view; the card's own children are reached through that
   * binding's fields.
   */
  @NonNull
  public final ActivatorLayoutBtFindNotTipBinding cardBlueFindTip;

  /**
   * The same object as rootView, because bind fills it by casting the root, so getRoot() and
   * clRoot are interchangeable.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LottieAnimationView lottileView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ActivatorFragmentSearchLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivatorLayoutBtFindNotTipBinding cardBlueFindTip,
      @NonNull ConstraintLayout clRoot, @NonNull LottieAnimationView lottileView,
      @NonNull ProgressBar progressbar, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvTitle, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.cardBlueFindTip = cardBlueFindTip;
    this.clRoot = clRoot;
    this.lottileView = lottileView;
    this.progressbar = progressbar;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentSearchLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentSearchLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching; attaching, when requested, happens through addView
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activator_fragment_search_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentSearchLoadingBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      // The included card is looked up as a plain View, since only the nested binding's bind gives
      // typed access to its contents.
      id = R.id.card_blue_find_tip;
      View cardBlueFindTip = ViewBindings.findChildViewById(rootView, id);
      if (cardBlueFindTip == null) {
        break missingId;
      }
      // Wrapping happens before the remaining lookups, so the nested bind runs even if a later
      // view such as viewFlipper turns out to be missing.
      ActivatorLayoutBtFindNotTipBinding binding_cardBlueFindTip = ActivatorLayoutBtFindNotTipBinding.bind(cardBlueFindTip);

      // No lookup is needed for the root, so id is not reassigned here and the root can never be
      // the view reported as missing.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.lottile_view;
      LottieAnimationView lottileView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottileView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clRoot; the cast requires a
      // ConstraintLayout root.
      return new ActivatorFragmentSearchLoadingBinding((ConstraintLayout) rootView,
          binding_cardBlueFindTip, clRoot, lottileView, progressbar, toolbar, tvTitle, viewFlipper);
    }
    // Reached only by a break, with id naming the first view that was not found, for example
    // R.id.lottile_view if the animation view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
