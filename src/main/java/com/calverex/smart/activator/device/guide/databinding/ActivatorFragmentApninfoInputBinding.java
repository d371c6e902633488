/*
 * Binds the APN details input layout to typed view references. inflate loads the layout, then bind
 * looks up a button, four text fields and a toolbar by id and hands them to the private
 * constructor. Every lookup is required, so a binding either holds all six views or is never
 * built. Callers reach the views through the public final fields and attach the whole tree through
 * getRoot.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentApninfoInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnNext;

  @NonNull
  public final EditText etApnname;

  @NonNull
  public final EditText etCommpany;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etUsename;

  @NonNull
  public final ThingCommonToolbar toolbar;

  /**
   * Only bind calls this constructor, and only after each view has been found, so no field is ever
   * null.
   */
  private ActivatorFragmentApninfoInputBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnNext, @NonNull EditText etApnname,
      @NonNull EditText etCommpany, @NonNull EditText etPwd, @NonNull EditText etUsename,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etApnname = etApnname;
    this.etCommpany = etCommpany;
    this.etPwd = etPwd;
    this.etUsename = etUsename;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, which is the layout's outermost view.
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentApninfoInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentApninfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. Attaching is always done
    // by hand below, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_fragment_apninfo_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentApninfoInputBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its id in id and breaks out of this block, so the first missing
    // view in lookup order is the one reported.
    missingId: {
      id = R.id.btn_next;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when no view carries the id.
      ThingCommonButton btnNext = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_apnname;
      EditText etApnname = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etApnname == null) {
        break missingId;
      }

      id = R.id.et_commpany;
      EditText etCommpany = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCommpany == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_usename;
      EditText etUsename = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etUsename == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type fails here
      // with ClassCastException.
      return new ActivatorFragmentApninfoInputBinding((LinearLayout) rootView, btnNext, etApnname,
          etCommpany, etPwd, etUsename, toolbar);
    }
    // Reached only after a break; getResourceName gives the full package:type/entry name of the
    // missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
