// Stand-in for Huawei AppGallery Connect's start-up entry.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {
    public static void initialize(Context context) {
    }
}
