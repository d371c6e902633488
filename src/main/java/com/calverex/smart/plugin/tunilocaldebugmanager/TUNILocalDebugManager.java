/*
 * Answers a plugin channel request for the stored debug language codes. The preference key comes
 * from the context's extra bundle under i18nDebugCacheKey, and the stored value is read through
 * the secure user preference utility and parsed as a JSON string array. The result is wrapped in
 * DebugCodes and sent to the success callback, even when nothing is stored.
 */
package com.calverex.smart.plugin.tunilocaldebugmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.plugin.tunilocaldebugmanager.bean.DebugCodes;

import java.util.ArrayList;

public class TUNILocalDebugManager extends ThingBaseUniPlugin
    implements ITUNILocalDebugManagerSpec {

  public TUNILocalDebugManager(TUNIContext context) {
    super(context);
  }

  @WorkerThread
  @Override
  public void getDebugLangCodes(
      ITUNIChannelCallback<ThingPluginResult<DebugCodes>> success,
      ITUNIChannelCallback<ThingPluginResult> failure) {
    String cacheKey = context.getExtraBundle().getString("i18nDebugCacheKey");
    ArrayList<String> langCodes = new ArrayList<>();
    // With no key, or no stored value under it, the list stays empty, so the caller gets an empty
    // codes list rather than a failure.
    if(!TextUtils.isEmpty(cacheKey)){
      String cacheStr = ThingSecurityUserSharePreferenceUtil.getString(cacheKey);
      if(!TextUtils.isEmpty(cacheStr)){
        // The stored text is expected to be a JSON array of strings, for example ["en","de"] gives
        // the two codes en and de.
        langCodes.addAll(JSON.parseArray(cacheStr, String.class));
      }
    }
    DebugCodes result = new DebugCodes();
    result.codes = langCodes;
    TUNIResultUtil.success(success, result);
  }

  @WorkerThread
  @Override
  public void setDebugLangCodes(@NonNull DebugCodes params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {

  }
}
