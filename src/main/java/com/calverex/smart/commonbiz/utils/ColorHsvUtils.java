/*
 * Converts colours and HSV triples to lowercase hex strings and parses those strings back into
 * float arrays. The writers and readers share fixed field widths: two hex digits per RGB channel
 * and four for each full HSV field.
 */
package com.calverex.smart.commonbiz.utils;

import android.graphics.Color;

import com.calverex.smart.login.core.impl.LoginUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorHsvUtils {

  /**
   * Alpha is dropped; for example, 0xFF12AB34 gives "12ab34".
   */
  public static String colorToHexRGB(int color) {
    return LoginUtils.concatThree(numToHex2(Color.red(color)),
        numToHex2(Color.green(color)),
        numToHex2(Color.blue(color)));
  }

  public static String hsvToHexArgb(float[] hsv) {
    return colorToHexRGB(Color.HSVToColor(hsv));
  }

  /**
   * Changes the caller's hsv[2] in place before converting; for example, 0 becomes 10 and 100
   * stays 100. For values in range the result is 14 characters: six for the colour, four for
   * rgb[0] and two each for rgb[1] and rgb[2], which is the layout rgbHSVToHSV reads.
   */
  public static String hsvToRGBHSV(float[] hsv, int[] rgb) {
    if (hsv.length < 3 || rgb.length < 3) {
      return "";
    }
    hsv[2] = hsv[2] * 0.9f + 10;
    return LoginUtils.concat(colorToHexRGB(Color.HSVToColor(hsv)), LoginUtils.concatThree(numToHex4(rgb[0]),
        numToHex2(rgb[1]),
        numToHex2(rgb[2])));
  }

  /**
   * Twelve characters, four per field, matching stringToHSV; values above 0xffff widen their field
   * and shift the fields after it.
   */
  public static String hsvToString(int[] hsv) {
    if (hsv.length < 3) {
      return "";
    }
    return LoginUtils.concatThree(numToHex4(hsv[0]),
        numToHex4(hsv[1]),
        numToHex4(hsv[2]));
  }

  public static boolean isHexNumberRex(String string) {
    Pattern p = Pattern.compile("[0-9a-fA-F]+");
    Matcher m = p.matcher(string);
    return m.matches();
  }

  public static String numToHex2(int num) {
    return String.format("%02x", num);
  }

  public static String numToHex4(int num) {
    return String.format("%04x", num);
  }

  /**
   * Parses the HSV part that follows the 6-digit RGB prefix.
   *
   * @param s rgb followed by hsv in hex
   * @return an empty array if the string is too short or not hex, null if parsing fails
   */
  public static float[] rgbHSVToHSV(String s) {
    // Short or non-hex input returns three zeros, and characters after the 14th are ignored. For
    // example, "ff0000" + "0168" + "64" + "32" gives 360, 100 and 50.
    if (s.length() < 14 || !isHexNumberRex(s)) {
      return new float[3];
    }
    try {
      return new float[]{
          (float) Integer.parseInt(s.substring(6, 10), 16),
          (float) Integer.parseInt(s.substring(10, 12), 16),
          (float) Integer.parseInt(s.substring(12, 14), 16)
      };
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static float[] stringToHSV(String s) {
    if (s.length() < 12 || !isHexNumberRex(s)) {

      return new float[3];
    }
    try {
      return new float[]{
          (float) Integer.parseInt(s.substring(0, 4), 16),
          (float) Integer.parseInt(s.substring(4, 8), 16),
          (float) Integer.parseInt(s.substring(8, 12), 16)
      };
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }


}
