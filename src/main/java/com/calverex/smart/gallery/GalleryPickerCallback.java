/*
 * Connects the activity to two callbacks, the multiple-permission launcher's result map and
 * VideoPickManager's item click, and forwards each to the matching static entry point on
 * GalleryPickerAct.
 */
package com.calverex.smart.gallery;

import androidx.activity.result.ActivityResultCallback;

import com.calverex.smart.gallery.bean.GalleryBean;
import com.calverex.smart.gallery.fragment.manager.VideoPickManager;

import java.util.Map;

public final class GalleryPickerCallback
        implements ActivityResultCallback, VideoPickManager.VideoPickListener {
  public final GalleryPickerAct activity;

  public GalleryPickerCallback(GalleryPickerAct act) {
    this.activity = act;
  }

  @Override
  public void onActivityResult(Object result) {
    GalleryPickerAct.onPermissionsResult(activity, (Map) result);
  }

  @Override
  public void onItemClick(GalleryBean bean) {
    GalleryPickerAct.onVideoPicked(activity, bean);
  }
}
