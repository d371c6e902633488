/*
 * Holds typed references to the views of the activity_panel_image_guide layout: a close icon, a
 * ConstraintLayout container, a ViewPager2 inside a CardView, and a TabLayout. Both inflate
 * overloads end in bind, and bind can also take a root that is already inflated. bind resolves
 * every view once. After that, the instance only hands out those final references.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calverex.smart.panel.commons.R;

public final class ActivityPanelImageGuideBinding implements ViewBinding {
   /**
    * The layout's outermost view, kept private and reached only through getRoot.
    */
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final ImageView close;

   @NonNull
   public final ConstraintLayout guideContainer;

   @NonNull
   public final ViewPager2 pager;

   @NonNull
   public final CardView pagerContainer;

   @NonNull
   public final TabLayout tabs;

   private ActivityPanelImageGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
       @NonNull ConstraintLayout guideContainer, @NonNull ViewPager2 pager,
       @NonNull CardView pagerContainer, @NonNull TabLayout tabs) {
     this.rootView = rootView;
     this.close = close;
     this.guideContainer = guideContainer;
     this.pager = pager;
     this.pagerContainer = pagerContainer;
     this.tabs = tabs;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityPanelImageGuideBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the inflated root gets no layout parameters from a container and stays
     // detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPanelImageGuideBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater is always told not to attach, so parent only supplies layout parameters.
     // Attaching is done by hand below, so bind always receives the layout's own root and never
     // the parent.
     View root = inflater.inflate(R.layout.activity_panel_image_guide, parent, false);
     if (attachToParent) {
       // When attachToParent is true, parent must be non-null or this throws a
       // NullPointerException.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityPanelImageGuideBinding bind(@NonNull View rootView) {
     // Tracks the id currently being looked up. When a lookup returns null, the block is left and
     // id still names that first missing view, so later views are not checked.
     int id;
     missingId: {
       id = R.id.close;
       ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (close == null) {
         break missingId;
       }

       id = R.id.guide_container;
       ConstraintLayout guideContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
       if (guideContainer == null) {
         break missingId;
       }

       id = R.id.pager;
       ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
       if (pager == null) {
         break missingId;
       }

       id = R.id.pager_container;
       CardView pagerContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
       if (pagerContainer == null) {
         break missingId;
       }

       id = R.id.tabs;
       TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
       if (tabs == null) {
         break missingId;
       }

       // The cast throws ClassCastException if the root is not a FrameLayout. Each child cast
       // above fails the same way if its view has another type.
       return new ActivityPanelImageGuideBinding((FrameLayout) rootView, close, guideContainer,
           pager, pagerContainer, tabs);
     }
     // getResourceName returns the full package:type/name form, so the message names the exact
     // absent view.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
