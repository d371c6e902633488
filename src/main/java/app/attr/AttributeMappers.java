/*
 * Static helpers that register inspectable view properties with the platform PropertyMapper. Each
 * one pairs a property name with an attribute id and returns the id the mapper assigns, which is
 * used later when reading values. Tint and tint-mode properties go through mapObject, the
 * auto-size text dimensions through mapInt, baselineAligned through mapBoolean, and
 * autoSizeTextType through mapIntEnum. One helper is unrelated: it turns off status bar contrast
 * enforcement on a Window.
 */
package app.attr;

import android.view.Window;
import android.view.inspector.PropertyMapper;

import com.sytanix.R;

import java.util.function.IntFunction;

public abstract class AttributeMappers {

  public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper) {
    return propertyMapper.mapInt("autoSizeMaxTextSize", R.attr.autoSizeMaxTextSize);
  }

  public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper) {
    return propertyMapper.mapInt("autoSizeMinTextSize", R.attr.autoSizeMinTextSize);
  }

  public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper) {
    return propertyMapper.mapInt("autoSizeStepGranularity", R.attr.autoSizeStepGranularity);
  }

  public static int mapButtonTint(PropertyMapper propertyMapper) {
    return propertyMapper.mapObject("buttonTint", R.attr.buttonTint);
  }

  public static int mapButtonTintMode(PropertyMapper propertyMapper) {
    return propertyMapper.mapObject("buttonTintMode", R.attr.buttonTintMode);
  }

  public static int mapCheckMarkTint(PropertyMapper propertyMapper) {
    return propertyMapper.mapObject("checkMarkTint", R.attr.checkMarkTint);
  }

  public static int mapBackgroundTint(PropertyMapper propertyMapper) {
    return propertyMapper.mapObject("backgroundTint", R.attr.backgroundTint);
  }

  /**
   * The caller supplies the function that turns each stored int into the name shown for it; none
   * is built here.
   */
  public static int mapAutoSizeTextType(
    PropertyMapper propertyMapper, IntFunction<String> autoSizeTextTypeEnumMapping) {
    return propertyMapper.mapIntEnum(
      "autoSizeTextType", R.attr.autoSizeTextType, autoSizeTextTypeEnumMapping);
  }

  /**
   * Window.setStatusBarContrastEnforced exists from API 29, so this must run only on 29 or later.
   */
  public static void disableStatusBarContrast(Window window) {
    window.setStatusBarContrastEnforced(false);
  }

  public static int mapBackgroundTintMode(PropertyMapper propertyMapper) {
    return propertyMapper.mapObject("backgroundTintMode", R.attr.backgroundTintMode);
  }

  public static int mapCheckMarkTintMode(PropertyMapper propertyMapper) {
    return propertyMapper.mapObject("checkMarkTintMode", R.attr.checkMarkTintMode);
  }

  public static int mapTint(PropertyMapper propertyMapper) {
    return propertyMapper.mapObject("tint", R.attr.tint);
  }

  public static int mapTintMode(PropertyMapper propertyMapper) {
    return propertyMapper.mapObject("tintMode", R.attr.tintMode);
  }

  /**
   * Unlike the others, this uses the framework's android.R attribute id instead of the app's R.
   */
  public static int mapBaselineAligned(PropertyMapper propertyMapper) {
    return propertyMapper.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
  }

  public static int mapDrawableTint(PropertyMapper propertyMapper) {
    return propertyMapper.mapObject("drawableTint", R.attr.drawableTint);
  }

  public static int mapDrawableTintMode(PropertyMapper propertyMapper) {
    return propertyMapper.mapObject("drawableTintMode", R.attr.drawableTintMode);
  }

}
