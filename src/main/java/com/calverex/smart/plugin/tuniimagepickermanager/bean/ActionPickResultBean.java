package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;
import android.net.Uri;

/** The images and videos the system picker returned. */
public class ActionPickResultBean {
    public List<Uri> imageUriList = new java.util.ArrayList<>();
    public List<Uri> videoUriList = new java.util.ArrayList<>();
}
