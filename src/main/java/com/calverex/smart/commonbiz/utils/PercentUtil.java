/*
 * Maps between percentages and integer values in a min..max range, using truncating integer
 * arithmetic one way and rounding the other; the FromOne variants treat 1..100 as the full range.
 */
package com.calverex.smart.commonbiz.utils;

public final class PercentUtil {
  private PercentUtil() {
  }

  public static int percentToValue(int percent, int min, int max) {
    return (percent - 1) * (max - min) / 100 + min;
  }

  /**
   * Dividing by 99 maps 1 to min and 100 to max. For 0..1000, 50 gives 49000/99 = 494, and
   * valueToPercentFromOne(494, 0, 1000) rounds 49.9 back to 50.
   */
  public static int percentToValueFromOne(int percent, int min, int max) {
    return (percent -1) * (max - min) / 99 + min;
  }

  public static int valueToPercent(int value, int min, int max) {
    return Math.round(100f * (value - min) / (max - min));
  }

  public static int valueToPercentFromOne(int value, int min, int max) {
    return Math.round( 1f + 99f * (value - min) / (max - min));
  }
}
