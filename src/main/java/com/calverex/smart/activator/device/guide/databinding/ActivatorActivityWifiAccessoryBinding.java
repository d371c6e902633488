/*
 * Gives typed access to the views of the activator_activity_wifi_accessory layout. Both inflate
 * overloads build the view tree and pass it to bind, which is the only caller of the private
 * constructor, so every field of a returned binding is filled. bind casts the root to
 * RelativeLayout and uses that one object twice, as the private root and as flContent. It then
 * looks up six children and throws if any of them is absent.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorActivityWifiAccessoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flContent;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final View llWifiAccessoryTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final View viewPad;

  @NonNull
  public final View viewPhone;

  private ActivatorActivityWifiAccessoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flContent, @NonNull ImageView imgIcon,
      @NonNull View llWifiAccessoryTitle, @NonNull TextView tvContent, @NonNull TextView tvHelp,
      @NonNull View viewPad, @NonNull View viewPhone) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.imgIcon = imgIcon;
    this.llWifiAccessoryTitle = llWifiAccessoryTitle;
    this.tvContent = tvContent;
    this.tvHelp = tvHelp;
    this.viewPad = viewPad;
    this.viewPhone = viewPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityWifiAccessoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityWifiAccessoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build the root's layout
    // params from the parent without adding it. Attaching is done by hand below, so parent must
    // not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activator_activity_wifi_accessory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityWifiAccessoryBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its ID for the error message.
    int id;
    missingId: {
      // The root is flContent itself, so it is not looked up and can never be the missing view. A
      // root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout flContent = (RelativeLayout) rootView;

      // id always holds the ID just tried, so a break reports the first gap in this order. With
      // img_icon found and ll_wifi_accessory_title absent, the message names
      // ll_wifi_accessory_title, and the four later IDs are never checked.
      id = R.id.img_icon;
      ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.ll_wifi_accessory_title;
      View llWifiAccessoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (llWifiAccessoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.view_pad;
      View viewPad = ViewBindings.findChildViewById(rootView, id);
      if (viewPad == null) {
        break missingId;
      }

      id = R.id.view_phone;
      View viewPhone = ViewBindings.findChildViewById(rootView, id);
      if (viewPhone == null) {
        break missingId;
      }

      return new ActivatorActivityWifiAccessoryBinding((RelativeLayout) rootView, flContent,
          imgIcon, llWifiAccessoryTitle, tvContent, tvHelp, viewPad, viewPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
