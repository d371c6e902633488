// Stand-in for the maker's UI kit scene tab navigation bar: its configured look.
package com.calverex.smart.uibizcomponents.home.nav.api;

public interface IThingSceneNav {
    FeatureBean obtainFeatureBean();

    void setHomeName(String name);

    android.view.View obtainHomeNameView();

    /** The bar's configured look. */
    class FeatureBean {
        public int backgroundColor;

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int skinSwitch;

        public int getSkinSwitch() {
            return skinSwitch;
        }
    }
}
