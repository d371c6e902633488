/*
 * Binds the dialog_policy_authorize layout to typed fields for a confirm button, an agree
 * CheckBox, a close icon, a LinearLayout, and two TextViews. The root is itself a LinearLayout.
 * inflate always hands its root to bind. bind resolves the six child views in a fixed order and
 * refuses to build the binding if any is absent, so a returned instance has every field set.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class DialogPolicyAuthorizeBinding implements ViewBinding {
   /**
    * The LinearLayout root, separate from llCheck, which is a child found by id.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ThingCommonButton btConfirmCheck;

   @NonNull
   public final CheckBox cbAgree;

   @NonNull
   public final ImageView ivClose;

   @NonNull
   public final LinearLayout llCheck;

   @NonNull
   public final TextView tvPolicy;

   @NonNull
   public final TextView tvTittle;

   private DialogPolicyAuthorizeBinding(@NonNull LinearLayout rootView,
       @NonNull ThingCommonButton btConfirmCheck, @NonNull CheckBox cbAgree,
       @NonNull ImageView ivClose, @NonNull LinearLayout llCheck, @NonNull TextView tvPolicy,
       @NonNull TextView tvTittle) {
     this.rootView = rootView;
     this.btConfirmCheck = btConfirmCheck;
     this.cbAgree = cbAgree;
     this.ivClose = ivClose;
     this.llCheck = llCheck;
     this.tvPolicy = tvPolicy;
     this.tvTittle = tvTittle;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static DialogPolicyAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
     // The root is created without a parent, so it has no container layout parameters until the
     // caller adds it somewhere.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static DialogPolicyAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The inflater never attaches here. Otherwise it would return parent, and bind would cast
     // parent to LinearLayout and search its tree instead.
     View root = inflater.inflate(R.layout.dialog_policy_authorize, parent, false);
     if (attachToParent) {
       // With attachToParent true and parent null, this line throws a NullPointerException.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static DialogPolicyAuthorizeBinding bind(@NonNull View rootView) {
     // Records the id of each lookup before it runs. After a null result, the break leaves id on
     // that view, so the first missing one is reported.
     int id;
     missingId: {
       // Order of the checks is button, checkbox, close icon, llCheck, tv_policy, tv_tittle. If
       // several views are absent, only the earliest in this order is named.
       id = R.id.bt_confirm_check;
       // The cast throws ClassCastException if the view with this id is not a ThingCommonButton.
       ThingCommonButton btConfirmCheck = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
       if (btConfirmCheck == null) {
         break missingId;
       }

       id = R.id.cb_agree;
       CheckBox cbAgree = (CheckBox) ViewBindings.findChildViewById(rootView, id);
       if (cbAgree == null) {
         break missingId;
       }

       id = R.id.iv_close;
       ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
       if (ivClose == null) {
         break missingId;
       }

       id = R.id.ll_check;
       LinearLayout llCheck = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (llCheck == null) {
         break missingId;
       }

       id = R.id.tv_policy;
       TextView tvPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvPolicy == null) {
         break missingId;
       }

       id = R.id.tv_tittle;
       TextView tvTittle = (TextView) ViewBindings.findChildViewById(rootView, id);
       if (tvTittle == null) {
         break missingId;
       }

       // Casting the root fails with ClassCastException when the root is not a LinearLayout.
       return new DialogPolicyAuthorizeBinding((LinearLayout) rootView, btConfirmCheck, cbAgree,
           ivClose, llCheck, tvPolicy, tvTittle);
     }
     // The resource name is in full package:type/name form, which identifies the view even across
     // modules.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
