/*
 * Groups a FrameLayout container with a title TextView and a RecyclerView, all passed in by the
 * caller. There is no inflate or bind, and getRoot returns the container.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class DtoolsLayoutPreChangeBinding implements ViewBinding {
  public final FrameLayout container;

  public final TextView titleText;

  public final RecyclerView itemList;

  public DtoolsLayoutPreChangeBinding(FrameLayout container, TextView titleText,
      RecyclerView itemList) {
    this.container = container;
    this.titleText = titleText;
    this.itemList = itemList;
  }

  @Override
  public View getRoot() {
    return container;
  }
}
