/*
 * Subclasses the media viewer's page indicator under the gallery preview package, adding nothing;
 * both constructors pass straight to the parent.
 */
package com.calverex.smart.gallery.preview.widget.indicatorView;

import android.content.Context;
import android.util.AttributeSet;

/** The gallery preview's dots: the media viewer's page indicator. */
public class ThingCirclePageIndicator extends com.calverex.smart.video.weiget.ThingCirclePageIndicator {
    public ThingCirclePageIndicator(Context context) {
        super(context);
    }

    public ThingCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
