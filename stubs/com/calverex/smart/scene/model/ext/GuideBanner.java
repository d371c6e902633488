// Stand-in for the scene SDK bean GuideBanner: one page of the scene list's guide, an image and
// its text.
package com.calverex.smart.scene.model.ext;

import java.io.Serializable;

public class GuideBanner implements Serializable {
    private String iconUrl;
    private String context;

    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    public String getContext() { return context; }
    public void setContext(String context) { this.context = context; }
}
