// Stand-in for the maker's UI kit scene card API: a card with an icon and a name, and the theme
// feature it was configured with.
package com.calverex.smart.uibizcomponents.scenesTab;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

public interface IScenesTabItemView {
    FeatureBean getFeature();

    TextView getSceneTextView();

    ImageView getSceneIcon();

    void setContent(String content);

    void setIconImageURI(Uri uri);

    class FeatureBean {
        public int skinSwitch;

        public int getSkinSwitch() {
            return skinSwitch;
        }
    }
}
