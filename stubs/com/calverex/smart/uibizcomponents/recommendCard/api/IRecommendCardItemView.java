// Stand-in for the maker's UI component contract IRecommendCardItemView: what a recommended scene
// card shows (background image, title, hot count).
package com.calverex.smart.uibizcomponents.recommendCard.api;

import com.facebook.drawee.drawable.ScaleTypeDrawable;

public interface IRecommendCardItemView {
    void setBackgroundImageURI(String uri);

    /** The card's background, scaled to fit the card. */
    ScaleTypeDrawable obtainBackground();

    void setTitle(String title);

    void setHotCount(String hotCount);

    /** The card's configured look; null when none is configured. */
    default com.calverex.smart.uibizcomponents.recommendCard.bean.RecommendCardItemFeatureBean getFeature() {
        return null;
    }
}

