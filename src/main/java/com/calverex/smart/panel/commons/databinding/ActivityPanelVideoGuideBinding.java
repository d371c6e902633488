/*
 * Gives typed access to the views of the activity_panel_video_guide layout. These are a close
 * icon, a ConstraintLayout container, a TextureView player surface and the CardView that wraps it.
 * A caller gets an instance from inflate or bind. bind checks that each required view exists
 * before building the object, so every public field is non-null once construction succeeds.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class ActivityPanelVideoGuideBinding implements ViewBinding {
   /**
    * The layout's own root, a FrameLayout, exposed only via getRoot.
    */
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final ImageView close;

   @NonNull
   public final ConstraintLayout guideContainer;

   @NonNull
   public final TextureView playerSurface;

   @NonNull
   public final CardView playerViewContainer;

   private ActivityPanelVideoGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
       @NonNull ConstraintLayout guideContainer, @NonNull TextureView playerSurface,
       @NonNull CardView playerViewContainer) {
     this.rootView = rootView;
     this.close = close;
     this.guideContainer = guideContainer;
     this.playerSurface = playerSurface;
     this.playerViewContainer = playerViewContainer;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ActivityPanelVideoGuideBinding inflate(@NonNull LayoutInflater inflater) {
     // The single-argument form passes a null parent and no attaching, so the caller must place
     // the root itself.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPanelVideoGuideBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot stays false so that the inflater returns the layout root. Adding it to parent
     // is done separately below.
     View root = inflater.inflate(R.layout.activity_panel_video_guide, parent, false);
     if (attachToParent) {
       // A NullPointerException follows here if attachToParent is true but parent is null.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ActivityPanelVideoGuideBinding bind(@NonNull View rootView) {
     // Holds whichever id is being resolved. Breaking out of the labeled block after a null lookup
     // leaves it pointing at the missing view.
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

       // The surface and its CardView are looked up as separate views, and each must exist on its
       // own.
       id = R.id.player_surface;
       TextureView playerSurface = (TextureView) ViewBindings.findChildViewById(rootView, id);
       if (playerSurface == null) {
         break missingId;
       }

       id = R.id.player_view_container;
       CardView playerViewContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
       if (playerViewContainer == null) {
         break missingId;
       }

       // The root is cast unchecked. A root of another type throws ClassCastException rather than
       // the missing-view error.
       return new ActivityPanelVideoGuideBinding((FrameLayout) rootView, close, guideContainer,
           playerSurface, playerViewContainer);
     }
     // Turns the remaining id into its package:type/name string for the exception text.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
