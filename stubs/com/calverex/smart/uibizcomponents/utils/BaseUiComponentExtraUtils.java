// Stand-in for the maker's UI kit BaseUiComponentExtraUtils: builds the id under which a
// component's style theme is kept ("<component>_<style>" here; only this build reads it back).
package com.calverex.smart.uibizcomponents.utils;

public class BaseUiComponentExtraUtils {
    public static String getAssemableThemeId(String bizKey, String styleKey) {
        return bizKey + "_" + styleKey;
    }
}
