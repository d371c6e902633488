/*
 * Wraps the activity_panel_video_guide_fullscreen layout, exposing a close icon, a
 * ConstraintLayout container and a TextureView player surface as final fields. It has no card
 * container around the surface. Callers use inflate, which always ends in bind, or bind on an
 * existing root. Construction succeeds only when all three views are found.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class ActivityPanelVideoGuideFullscreenBinding implements ViewBinding {
   /**
    * FrameLayout root of the layout, returned from getRoot.
    */
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final ImageView close;

   @NonNull
   public final ConstraintLayout guideContainer;

   @NonNull
   public final TextureView playerSurface;

   private ActivityPanelVideoGuideFullscreenBinding(@NonNull FrameLayout rootView,
       @NonNull ImageView close, @NonNull ConstraintLayout guideContainer,
       @NonNull TextureView playerSurface) {
     this.rootView = rootView;
     this.close = close;
     this.guideContainer = guideContainer;
     this.playerSurface = playerSurface;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityPanelVideoGuideFullscreenBinding inflate(
       @NonNull LayoutInflater inflater) {
     // No parent and no attaching, so the result is a free-standing view tree.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPanelVideoGuideFullscreenBinding inflate(
       @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflating with attachToRoot false makes sure the root, not parent, is what bind receives.
     // Any attaching happens afterwards.
     View root = inflater.inflate(R.layout.activity_panel_video_guide_fullscreen, parent, false);
     if (attachToParent) {
       // parent may be null only when attachToParent is false.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityPanelVideoGuideFullscreenBinding bind(@NonNull View rootView) {
     // Lookups run in order: close, then guide_container, then player_surface. The first null one
     // stops the block, and id is left on that view for the error message.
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

       id = R.id.player_surface;
       TextureView playerSurface = (TextureView) ViewBindings.findChildViewById(rootView, id);
       if (playerSurface == null) {
         break missingId;
       }

       // The root cast fails with ClassCastException if the root is not a FrameLayout.
       return new ActivityPanelVideoGuideFullscreenBinding((FrameLayout) rootView, close,
           guideContainer, playerSurface);
     }
     // The full resource name of the first absent view goes into the NullPointerException message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
