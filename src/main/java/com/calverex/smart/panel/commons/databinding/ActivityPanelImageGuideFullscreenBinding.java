/*
 * Binds the activity_panel_image_guide_fullscreen layout to typed fields for a close icon, a
 * ConstraintLayout container, a ViewPager2 and a TabLayout. The pager sits directly in the layout
 * with no card container field. The inflate overloads delegate to bind, which looks up each view
 * once by id and stores it in a final field.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calverex.smart.panel.commons.R;

public final class ActivityPanelImageGuideFullscreenBinding implements ViewBinding {
   /**
    * Root of the inflated layout, returned by getRoot and not exposed as a public field.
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
   public final TabLayout tabs;

   private ActivityPanelImageGuideFullscreenBinding(@NonNull FrameLayout rootView,
       @NonNull ImageView close, @NonNull ConstraintLayout guideContainer,
       @NonNull ViewPager2 pager, @NonNull TabLayout tabs) {
     this.rootView = rootView;
     this.close = close;
     this.guideContainer = guideContainer;
     this.pager = pager;
     this.tabs = tabs;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityPanelImageGuideFullscreenBinding inflate(
       @NonNull LayoutInflater inflater) {
     // Inflates without a parent, so the root carries no container layout parameters and is not
     // attached anywhere.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPanelImageGuideFullscreenBinding inflate(
       @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing false keeps the returned view the layout's own root. With true, the inflater would
     // return parent, and bind would search the wrong tree.
     View root = inflater.inflate(R.layout.activity_panel_image_guide_fullscreen, parent, false);
     if (attachToParent) {
       // Requires a non-null parent whenever attachToParent is true.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityPanelImageGuideFullscreenBinding bind(@NonNull View rootView) {
     // Set before every lookup, so if one returns null, id holds the first id that was not found.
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

       id = R.id.tabs;
       TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
       if (tabs == null) {
         break missingId;
       }

       // Fails with ClassCastException if the root passed in is not a FrameLayout.
       return new ActivityPanelImageGuideFullscreenBinding((FrameLayout) rootView, close,
           guideContainer, pager, tabs);
     }
     // Reports the missing view by its full resource name, which comes from the id left set by the
     // last lookup.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
