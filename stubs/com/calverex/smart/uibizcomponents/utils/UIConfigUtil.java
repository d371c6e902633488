// Stand-in for the maker's UI kit UIConfigUtil: a component's theme id (as BaseUiComponentExtraUtils
// builds it) and its feature bean; this build's style files set no features, so there is none.
package com.calverex.smart.uibizcomponents.utils;

public class UIConfigUtil {
    public static String getThemeId(String bizKey, String styleKey) {
        return BaseUiComponentExtraUtils.getAssemableThemeId(bizKey, styleKey);
    }

    public static <T> T getFeatureBean(String componentName, Class<T> featureClz) {
        return null;
    }
}
