/*
 * Gives static access to one key-value store, built on first use with the app context under the
 * fixed name miniapp_global_key; every getter and setter reaches it through getMmkvManager.
 */
package com.zenlanex.smart.gzlminiapp.core.db;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper;

public class GZLMMKVManager {

    public static IMMKVManagerWrapper mmkvManager;

    //保证mmkvManager只有一个
    public static IMMKVManagerWrapper getMmkvManager() {
      // The store is built only while the public field is null, so a value assigned to that field
      // earlier is reused as is.
      if (mmkvManager == null){
        mmkvManager = GZLWrapper.INSTANCE.newMMKVManager(GZLMiniAppUtil.getAppContext(), "miniapp_global_key");
      }
      return mmkvManager;
    }

    public static String getString2(String key) {
        return getMmkvManager().getString(key);
    }

    public static void setString(String key, String value) {
      getMmkvManager().set(key, value);
    }

    public static void setBoolean(String key, boolean value) {
      getMmkvManager().set(key, value);
    }
}
