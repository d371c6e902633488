/*
 * Holds direct references to the views of the recommend_detail_activity layout, so callers can
 * reach them without looking up ids again. Either inflate overload loads the layout without
 * attaching it, adds it to the given parent only when asked, and passes the tree to bind. bind
 * looks up all eighteen child views by id in a fixed order and casts each one to its declared
 * type. The first id it cannot find stops the lookup and is named in a NullPointerException;
 * otherwise the private constructor fills every field once and none is reassigned. getRoot returns
 * the CoordinatorLayout that holds the whole layout.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class RecommendDetailActivityBinding implements ViewBinding {
  /**
   * The layout's outermost view, cast from the view handed to bind; it is private, so callers
   * reach it only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar actionBarLayout;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnAddRecommend;

  @NonNull
  public final ConstraintLayout clDetailHead;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView ivFailBack;

  /**
   * Declared as the drawee image view type, so the view found under iv_recommend_background must
   * be that class or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView ivRecommendBackground;

  @NonNull
  public final LinearLayout llLoadFailedLayer;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final NestedScrollView nslRecommendContent;

  /**
   * Declared as the SwipeMenuRecyclerView subclass rather than a plain RecyclerView, so bind casts
   * the view under rv_action to that subclass and a plain RecyclerView there would fail the cast.
   */
  @NonNull
  public final SwipeMenuRecyclerView rvAction;

  @NonNull
  public final RecyclerView rvCondition;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvHotLevel;

  @NonNull
  public final TextView tvReloadBtn;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes every argument only after checking it
   * is non-null.
   */
  private RecommendDetailActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar actionBarLayout, @NonNull AppBarLayout appbar,
      @NonNull Button btnAddRecommend, @NonNull ConstraintLayout clDetailHead,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView ivFailBack,
      @NonNull SimpleDraweeView ivRecommendBackground, @NonNull LinearLayout llLoadFailedLayer,
      @NonNull LinearLayout llTitle, @NonNull NestedScrollView nslRecommendContent,
      @NonNull SwipeMenuRecyclerView rvAction, @NonNull RecyclerView rvCondition,
      @NonNull TextView tvAction, @NonNull TextView tvCondition, @NonNull TextView tvHotLevel,
      @NonNull TextView tvReloadBtn, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.appbar = appbar;
    this.btnAddRecommend = btnAddRecommend;
    this.clDetailHead = clDetailHead;
    this.collapsingToolbar = collapsingToolbar;
    this.ivFailBack = ivFailBack;
    this.ivRecommendBackground = ivRecommendBackground;
    this.llLoadFailedLayer = llLoadFailedLayer;
    this.llTitle = llTitle;
    this.nslRecommendContent = nslRecommendContent;
    this.rvAction = rvAction;
    this.rvCondition = rvCondition;
    this.tvAction = tvAction;
    this.tvCondition = tvCondition;
    this.tvHotLevel = tvHotLevel;
    this.tvReloadBtn = tvReloadBtn;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view that bind received, so adding it to a window or parent shows every
    // bound view.
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params for, so the root's
   * layout_ attributes are not applied until it is added somewhere.
   */
  @NonNull
  public static RecommendDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and parent is passed only so layout params are built for it;
    // attaching is done by hand below so bind receives this layout's own root, because inflating
    // with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.recommend_detail_activity, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view from any source, such as one already inflated elsewhere; rootView must be this
   * layout's CoordinatorLayout root or the final cast throws ClassCastException.
   */
  @NonNull
  public static RecommendDetailActivityBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so on break id names exactly the view that was
      // not found; for example, if appbar is absent, id holds R.id.appbar and the message ends
      // with that resource name.
      id = R.id.action_bar_layout;
      // If a view exists under this id but is of another class, the cast throws ClassCastException
      // and the missing-id error is never reached.
      Toolbar actionBarLayout = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_add_recommend;
      Button btnAddRecommend = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddRecommend == null) {
        break missingId;
      }

      id = R.id.cl_detail_head;
      ConstraintLayout clDetailHead = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clDetailHead == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.iv_fail_back;
      ImageView ivFailBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFailBack == null) {
        break missingId;
      }

      id = R.id.iv_recommend_background;
      SimpleDraweeView ivRecommendBackground = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendBackground == null) {
        break missingId;
      }

      id = R.id.ll_load_failed_layer;
      LinearLayout llLoadFailedLayer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLoadFailedLayer == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.nsl_recommend_content;
      NestedScrollView nslRecommendContent = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nslRecommendContent == null) {
        break missingId;
      }

      id = R.id.rv_action;
      SwipeMenuRecyclerView rvAction = (SwipeMenuRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAction == null) {
        break missingId;
      }

      id = R.id.rv_condition;
      RecyclerView rvCondition = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCondition == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_condition;
      TextView tvCondition = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.id.tv_hot_level;
      TextView tvHotLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHotLevel == null) {
        break missingId;
      }

      id = R.id.tv_reload_btn;
      TextView tvReloadBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReloadBtn == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded, so every constructor argument is
      // non-null.
      return new RecommendDetailActivityBinding((CoordinatorLayout) rootView, actionBarLayout,
          appbar, btnAddRecommend, clDetailHead, collapsingToolbar, ivFailBack, ivRecommendBackground,
          llLoadFailedLayer, llTitle, nslRecommendContent, rvAction, rvCondition, tvAction,
          tvCondition, tvHotLevel, tvReloadBtn, tvSubtitle, tvTitle);
    }
    // getResourceName turns the int id into its package:type/name form for the message, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is ever returned with some views bound and others missing; the caller gets either
    // all of them or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
