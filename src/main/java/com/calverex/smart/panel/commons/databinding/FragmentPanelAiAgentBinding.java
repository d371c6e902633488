/*
 * Binds the fragment_panel_ai_agent layout, whose root is a FloatingAgentContainerView holding a
 * PullDownView. The root is exposed twice, through getRoot and as panelAiAgentContainer. Only the
 * pull-down view needs a lookup, so bind can report no view other than pull_down_container as
 * missing.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.common.ai.FloatingAgentContainerView;
import com.calverex.smart.panel.common.ai.PullDownView;
import com.calverex.smart.panel.commons.R;

public final class FragmentPanelAiAgentBinding implements ViewBinding {
   @NonNull
   private final FloatingAgentContainerView rootView;

   /**
    * The same object as rootView, taken from the root rather than found by id.
    */
   @NonNull
   public final FloatingAgentContainerView panelAiAgentContainer;

   @NonNull
   public final PullDownView pullDownContainer;

   private FragmentPanelAiAgentBinding(@NonNull FloatingAgentContainerView rootView,
       @NonNull FloatingAgentContainerView panelAiAgentContainer,
       @NonNull PullDownView pullDownContainer) {
     this.rootView = rootView;
     this.panelAiAgentContainer = panelAiAgentContainer;
     this.pullDownContainer = pullDownContainer;
   }

   @Override
   @NonNull
   public FloatingAgentContainerView getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentPanelAiAgentBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent and leaves the root detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentPanelAiAgentBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Not attaching keeps the returned view the FloatingAgentContainerView root rather than
     // parent.
     View root = inflater.inflate(R.layout.fragment_panel_ai_agent, parent, false);
     if (attachToParent) {
       // Needs a non-null parent when attachToParent is true.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentPanelAiAgentBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // The root cast throws ClassCastException before any lookup if the root is not a
       // FloatingAgentContainerView.
       FloatingAgentContainerView panelAiAgentContainer = (FloatingAgentContainerView) rootView;

       // pull_down_container is the only id assigned, so it is the only name an error here can
       // carry.
       id = R.id.pull_down_container;
       PullDownView pullDownContainer = (PullDownView) ViewBindings.findChildViewById(rootView, id);
       if (pullDownContainer == null) {
         break missingId;
       }

       return new FragmentPanelAiAgentBinding((FloatingAgentContainerView) rootView,
           panelAiAgentContainer, pullDownContainer);
     }
     // Resolves that id to its full resource name for the exception text.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
