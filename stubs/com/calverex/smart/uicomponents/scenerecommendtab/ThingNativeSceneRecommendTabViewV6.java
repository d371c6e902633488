// Stand-in for the maker's UI kit view ThingNativeSceneRecommendTabViewV6: the recommended scene
// tab of the kit's sixth style, shown as the plain one.
package com.calverex.smart.uicomponents.scenerecommendtab;

import android.content.Context;

public class ThingNativeSceneRecommendTabViewV6 extends ThingNativeSceneRecommendTabView {
    public ThingNativeSceneRecommendTabViewV6(Context context) {
        super(context);
    }
}
