// Stand-in for the scene SDK bean BannerList: the guide banners of the scene list.
package com.calverex.smart.scene.model.ext;

import java.io.Serializable;

public class BannerList implements Serializable {
    private java.util.List<GuideBanner> bannerLeadList;

    public java.util.List<GuideBanner> getBannerLeadList() { return bannerLeadList; }
    public void setBannerLeadList(java.util.List<GuideBanner> bannerLeadList) { this.bannerLeadList = bannerLeadList; }
}
