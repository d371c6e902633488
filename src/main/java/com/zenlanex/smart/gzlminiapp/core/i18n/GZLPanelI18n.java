/*
 * Keeps the panel's translation file on disk and pushes its content to the running mini app.
 * requestLangFile calls saveLangFile, which builds JSON through GZLI18nKeyDebugUtils, writes only
 * the current language's entry to the versioned file, deletes older files with the same prefix and
 * publishes the result; the callback then gets the saved path on the main thread. checkLangUpdate
 * lets a caller reuse an existing file, publishing it only when it holds an entry for the current
 * language. publishLangData keeps the last payload in the static cachedLangData and passes it to
 * the matching MiniApp when one is loaded.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n;

import app.device.TextAndConfigUtils;

import android.text.TextUtils;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;



public class GZLPanelI18n {
    /**
     * Last payload built by publishLangData, shaped {"langKey": lang, "langContent": file JSON}.
     * Every publish replaces it, and being static it is shared by all apps.
     */
    public static JSONObject cachedLangData;

    // <i18n dir of the app>/<prefix>_<version>.json
    public static String getLangFilePath(long version, String appId, String prefix) {
        StringBuilder builder = new StringBuilder();
        builder.append(GZLSandboxMiniApp.getInstance().getI18nDir(appId));
        builder.append(File.separator).append(prefix).append("_");
        // For prefix "panel" and version 12 the name part is panel_12.json, following the layout
        // above.
        return TextAndConfigUtils.appendLongAndString(builder, version, ".json");
    }

    /**
     * Returns NO_NEED only when the versioned file exists, reads as non-empty, parses as a JSON
     * object and has a key for the current language; in that case it also publishes the file.
     * Every other path, including a read or parse failure, returns ALL_NEED so the caller fetches
     * the file again.
     */
    public static UpdateStatus checkLangUpdate(long version, String appId, String prefix, String extraId) {
        boolean fileExists = GZLFileUtils.fileExists(getLangFilePath(version, appId, prefix));
        UpdateStatus updateStatus = UpdateStatus.ALL_NEED;
        if (!fileExists) {
            return updateStatus;
        }
        // Language keys in the file are matched exactly against this value.
        String lang = GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext());
        String langFilePath = getLangFilePath(version, appId, prefix);
        if (!TextUtils.isEmpty(langFilePath) && !TextUtils.isEmpty(lang) && GZLFileUtils.fileExists(langFilePath)) {
            StringBuilder builder = new StringBuilder();
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(langFilePath), StandardCharsets.UTF_8));
                // Lines are rejoined with CRLF, so a file of only blank lines still gives
                // non-empty content; that content parses to null and falls back to ALL_NEED.
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        builder.append(readLine);
                        builder.append("\r\n");
                    } else {
                        bufferedReader.close();
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            String content = builder.toString();
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject parsed = JSON.parseObject(content);
                    // The language entry must exist and serialize to a non-empty string; for
                    // example, a file {"en":{...}} checked with lang "fr" returns ALL_NEED.
                    if (parsed == null || !parsed.containsKey(lang) || TextUtils.isEmpty(parsed.getJSONObject(lang).toJSONString())) {
                        return updateStatus;
                    }
                } catch (JSONException e) {
                    return updateStatus;
                }
                // The file is read from disk a second time for publishing, so the object parsed
                // above serves only the check.
                publishLangData(JSON.parseObject(GZLFileUtils.readFileAsString(getLangFilePath(version, appId, prefix))), appId, extraId);
                return UpdateStatus.NO_NEED;
            }
        }
        return updateStatus;
    }

    /**
     * Returns the written path, or null when the debug JSON is empty, lacks the current language
     * key, or the write fails. Only one language is stored: from {"en":{...},"fr":{...}} with lang
     * "en", the file holds {"en":{...}}. A key that is present with a null value is stored as an
     * empty object.
     */
    public static String saveLangFile(String appId, String prefix, String source, String extraId, long version, String lang) {
        String i18nDir = GZLSandboxMiniApp.getInstance().getI18nDir(appId);
        File file = new File(i18nDir);
        String debugJson = GZLI18nKeyDebugUtils.buildDebugI18nJson(source, prefix, appId);
        if (TextUtils.isEmpty(debugJson)) {
            return null;
        }
        String langFilePath = getLangFilePath(version, appId, prefix);
        JSONObject parsed = JSON.parseObject(debugJson);
        if (parsed.containsKey(lang)) {
            JSONObject langObject = parsed.getJSONObject(lang);
            if (langObject == null) {
                langObject = new JSONObject();
            }
            JSONObject wrapped = new JSONObject();
            wrapped.put(lang, langObject);
            String jsonString = wrapped.toJSONString();
            // Old versions are removed only after the new file is written, so a failed write
            // leaves the previous file in place.
            if (!TextUtils.isEmpty(jsonString) && GZLFileUtils.writeBytesToFile(jsonString.getBytes(), langFilePath)) {
                if (file.exists()) {
                    // drop older files of this prefix
                    String newName = new File(langFilePath).getName();
                    for (File child : file.listFiles()) {
                        if (child != null && child.isFile() && child.exists()) {
                            String name = child.getName();
                            // Matching on prefix + "_" keeps files of other prefixes, and
                            // excluding the new name keeps the file just written; with prefix
                            // "panel" and a new panel_5.json, panel_4.json is deleted and
                            // panel2_1.json is kept.
                            if (name != null && name.startsWith(prefix + "_") && !name.equals(newName)) {
                                child.delete();
                            }
                        }
                    }
                }
                publishLangData(JSON.parseObject(jsonString), appId, extraId);
                return langFilePath;
            }
            return null;
        }
        return null;
    }

    /**
     * saveLangFile runs on the caller's thread, and only the outcome is posted to the main thread:
     * onSuccess with the file path, or onFail(null) when nothing was saved.
     */
    public static void requestLangFile(String appId, String prefix, long version, String source, String extraId, final IGZLResultCallback2 callback) {
        final String savedPath = saveLangFile(appId, prefix, source, extraId, version, GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext()));
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                if (!TextUtils.isEmpty(savedPath)) {
                    callback.onSuccess(savedPath);
                } else {
                    callback.onFail(null);
                }
            }
        });
    }

    /**
     * langKey is read at publish time, not from the content. When no MiniApp is registered for
     * appId and extraId, only the cache is updated.
     */
    public static void publishLangData(JSONObject content, String appId, String extraId) {
        GZLWrapper wrapper = GZLWrapper.INSTANCE;
        String lang = wrapper.getLang(GZLMiniAppUtil.getAppContext());
        JSONObject langData = new JSONObject();
        langData.put("langKey", lang);
        langData.put("langContent", content);
        cachedLangData = langData;
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, extraId);
        if (miniApp != null) {
            miniApp.setLangConfig(langData);
        }
    }

    /**
     * Result of checkLangUpdate: NO_NEED means the stored file was usable and has already been
     * published; ALL_NEED means the caller must fetch the file.
     */
    public enum UpdateStatus {
        NO_NEED,
        ALL_NEED
    }
}
