// Stand-in for the UI kit's button UI config bean that UiConfigLoader parses from a theme's JSON.
package com.calverex.smart.widget.bean;

import com.calverex.smart.bean.UIBaseBean;

public class ThingButtonUIBean extends UIBaseBean {
    /** The icon position the theme sets, or null when it sets none. */
    public Integer imagePosition;

    public int getImagePosition(int defaultPosition) {
        return imagePosition == null ? defaultPosition : imagePosition;
    }
}
