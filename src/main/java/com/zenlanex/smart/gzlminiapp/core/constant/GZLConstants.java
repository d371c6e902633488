/*
 * Keeps process-wide page id counters as mutable statics, and nextWebViewCount logs the next value
 * and then pre-increments webViewCount.
 */
package com.zenlanex.smart.gzlminiapp.core.constant;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

public class GZLConstants {
  public static final class ErrorCode{
  }

  public static final class LangKeysDefault {
  }

  public static int pageIdStart = 99;
  public static int webViewCount = 99;

  /**
   * 递增，获取下一个页面id
   */
  public static int nextWebViewCount(){
    GZLLog.logDebug("GZLConstants", "[PAGE_ID_BINDING] increase webViewCount: " + (webViewCount + 1));
    // The pre-increment means the first call moves webViewCount from 99 to 100 and returns 100,
    // the same value the log line printed.
    return ++webViewCount;
  }
}
