// Stand-in for the maker's UI component ThingStatusImageView: a device image on a scene card, with
// an optional status badge. Shown as a Fresco image view; the badge is not drawn.
package com.calverex.smart.uibizcomponents.sceneAutoCard;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class ThingStatusImageView extends SimpleDraweeView {
    public ThingStatusImageView(Context context) {
        super(context);
    }

    public void setMainImageScaleType(ScalingUtils.ScaleType scaleType) {
        getHierarchy().setActualImageScaleType(scaleType);
    }

    public void setBackgroundStyle(int style) {
    }

    public void setMainImage(String url) {
        setImageURI(Uri.parse(url));
    }

    public void setMainImage(int drawableRes) {
        setActualImageResource(drawableRes);
    }

    public void setStatusVisible(boolean visible) {
    }

    public void setStatusIcon(String url) {
    }

    public void setStatusIcon(int drawableRes) {
    }
}
