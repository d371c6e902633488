/*
 * Wraps the two views of the security_message_ai_tags_item layout: a SimpleDraweeView image and a
 * TextView label under a LinearLayout root. inflate inflates the layout and passes its root to
 * bind. bind finds both children by id and throws with the missing id's resource name if either is
 * absent.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.message.R;

public final class SecurityMessageAiTagsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView messageAiTagIv;

  @NonNull
  public final TextView messageAiTagTxt;

  /**
   * Private; instances come only from bind, once both children have been found.
   */
  private SecurityMessageAiTagsItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView messageAiTagIv, @NonNull TextView messageAiTagTxt) {
    this.rootView = rootView;
    this.messageAiTagIv = messageAiTagIv;
    this.messageAiTagTxt = messageAiTagTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityMessageAiTagsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityMessageAiTagsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the addView below attaches only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.security_message_ai_tags_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityMessageAiTagsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the last id tried names the missing one.
    int id;
    // The image is checked before the text, so when both are absent only message_ai_tag_iv is
    // named in the error.
    missingId: {
      id = R.id.message_ai_tag_iv;
      SimpleDraweeView messageAiTagIv = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (messageAiTagIv == null) {
        break missingId;
      }

      id = R.id.message_ai_tag_txt;
      TextView messageAiTagTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageAiTagTxt == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout passes both lookups and
      // then throws a ClassCastException.
      return new SecurityMessageAiTagsItemBinding((LinearLayout) rootView, messageAiTagIv,
          messageAiTagTxt);
    }
    // getResourceName turns the failing numeric id into a package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
