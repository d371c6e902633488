/*
 * Holds direct references to the views of one exception block. The constructor sets them once into
 * final fields, so a binding always points at the views it was built with, and getRoot returns the
 * layout passed in as rootView.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The exception block of the loading card (layout miniapp_layout_exception): its icon, title,
 * content and button. Built by ActivityGzlLoadingBinding.bind, whose root holds it.
 */
public final class GzlBlankExceptionUiBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout miniappLayoutException;

  public final TextView miniappExceptionButton;

  public final TextView miniappExceptionContent;

  public final ImageView miniappExceptionIcon;

  public final TextView miniappExceptionTitle;

  /**
   * Stores each view exactly as passed; it neither looks views up nor checks them.
   */
  public GzlBlankExceptionUiBinding(LinearLayout rootView, LinearLayout miniappLayoutException,
      TextView miniappExceptionButton, TextView miniappExceptionContent,
      ImageView miniappExceptionIcon, TextView miniappExceptionTitle) {
    this.rootView = rootView;
    this.miniappLayoutException = miniappLayoutException;
    this.miniappExceptionButton = miniappExceptionButton;
    this.miniappExceptionContent = miniappExceptionContent;
    this.miniappExceptionIcon = miniappExceptionIcon;
    this.miniappExceptionTitle = miniappExceptionTitle;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
