/*
 * Binds a LinearLayout page made of left and right AppCompatButtons, a title TextView and a
 * FrameLayout content container. inflate creates the tree and passes it to bind. bind looks the
 * four children up in that order and throws a NullPointerException naming the first missing id, so
 * on success every field is non-null.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.R;

public final class FragmentDToolsBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final AppCompatButton leftButton;

  public final AppCompatButton rightButton;

  public final TextView titleText;

  public final FrameLayout contentContainer;

  public FragmentDToolsBaseBinding(LinearLayout rootView,
      AppCompatButton leftButton, AppCompatButton rightButton,
      TextView titleText, FrameLayout contentContainer) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleText = titleText;
    this.contentContainer = contentContainer;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDToolsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only when attachToParent is true; parent must be
    // non-null in that case despite the Nullable mark.
    View view = inflater.inflate(R.layout.fragment_d_tools_base, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentDToolsBaseBinding bind(@NonNull View rootView) {
    // Each lookup reassigns id before testing, so a failure leaves id at the first view missing.
    // For example, with both buttons present and title_text missing, the nested ifs fall through
    // and the message names title_text.
    int id = R.id.left_button;
    AppCompatButton leftButton = ViewBindings.findChildViewById(rootView, id);
    if (leftButton != null) {
      id = R.id.right_button;
      AppCompatButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton != null) {
        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
          id = R.id.content_container;
          FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
          if (contentContainer != null) {
            // The root must be a LinearLayout; this cast runs only after all four children are
            // found.
            return new FragmentDToolsBaseBinding((LinearLayout) rootView, leftButton, rightButton,
                titleText, contentContainer);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
