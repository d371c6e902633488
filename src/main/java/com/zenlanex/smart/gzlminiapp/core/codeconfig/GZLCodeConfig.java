/*
 * Keeps entrance-code configs in a process-wide map backed by a JSON file under the sandbox root,
 * and fetches fresh entries from the server. The file is read at most once, guarded by isLoaded
 * and the class lock. Server responses are merged into the map, and the whole map is then written
 * back to the file on the thread pool. Synchronous lookups block the caller. The async variants
 * refresh in the background, or deliver the result on the main thread.
 */
package com.zenlanex.smart.gzlminiapp.core.codeconfig;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GZLCodeConfig {
    private static final String FILE_NAME = "GZLMiniAppCloudConfig.json";

    /**
     * Keyed by entrance code; entries are only added or overwritten, never removed, from both the
     * file and server responses.
     */
    public static final ConcurrentHashMap<String, CodeConfigInfo> codeConfigMap = new ConcurrentHashMap<>();

    /**
     * Set true after the first load attempt even when the file is missing, empty or unparsable, so
     * the file is never read twice; volatile lets the unlocked checks see it.
     */
    public static volatile boolean isLoaded = false;

    /**
     * No separator is inserted before "CodeConfig", so rootPath must already end with one; the
     * directory is ensured on every path lookup.
     */
    private static String getRootPath() {
        String miniRootPath = GZLSandboxMiniApp.getInstance().rootPath;
        String configPath = miniRootPath + "CodeConfig";
        GZLFileUtils.ensureDirectory(configPath);
        return configPath;
    }

    public static String getConfigFilePath() {
        return getRootPath() + File.separator + FILE_NAME;
    }

    /**
     * The first call may block on reading the file; unknown codes return null without any network
     * request.
     */
    public static CodeConfigInfo getConfigInfo(String entranceCode) {

        if (!isLoaded) {
            loadConfigFromFile();
        }

        if (codeConfigMap != null) {
            return codeConfigMap.get(entranceCode);
        }

        return null;
    }

    public static void loadConfigFromFile() {
        // The second isLoaded check under the lock keeps two racing callers from both reading and
        // merging the file.
        synchronized (GZLCodeConfig.class) {
            if (!isLoaded) {
                String filePath = getConfigFilePath();
                File configFile = new File(filePath);
                if (configFile.exists()) {
                    String configJson = GZLFileUtils.readFileAsString(configFile.getAbsolutePath());
                    if (!TextUtils.isEmpty(configJson)) {
                        try {
                            // The TypeReference subclass keeps the generic type, so values parse
                            // as CodeConfigInfo instead of generic JSON objects.
                            Map<String, CodeConfigInfo> tempMap = JSON.parseObject(configJson, new ConfigMapTypeReference().getType());
                            if (tempMap != null && tempMap.size() > 0) {
                                // Merges, so file entries overwrite same-key entries already
                                // placed in the map by a server response.
                                codeConfigMap.putAll(tempMap);
                            }
                        } catch (Exception e) {
                            // A parse failure leaves the map as it was and still marks the file as
                            // loaded.
                            e.printStackTrace();
                        }
                        GZLLog.logInfo("GZLCodeConfig", "----config file parse mapCodeConfigs: " + codeConfigMap);
                    }
                }
                isLoaded = true;
            }
        }
    }

    static class ConfigMapTypeReference extends TypeReference<Map<String, CodeConfigInfo>> {
        ConfigMapTypeReference() {

        }
    }

    private static class LoadConfigFileTask implements Runnable {

        @Override
        public void run() {
            loadConfigFromFile();
        }
    }

    /**
     * Lets the file be read ahead of the first lookup, so getConfigInfo later finds isLoaded
     * already true.
     */
    public static void loadConfigAsync() {
        ThreadPoolManager.executeTask(new LoadConfigFileTask());
    }

    /**
     * Returns the cached entry at once and refreshes it in the background only on a hit; a miss
     * returns null without fetching.
     */
    public static CodeConfigInfo getConfigInfoAndRefresh(String entranceCode) {
        CodeConfigInfo info = getConfigInfo(entranceCode);
        if (info != null) {
            ThreadPoolManager.executeTask(new RefreshConfigTask(entranceCode));
        }
        return info;
    }

    private static class RefreshConfigTask implements Runnable {

        private final String entranceCode;

        RefreshConfigTask(String entranceCode) {
            this.entranceCode = entranceCode;
        }

        @Override
        public void run() {
            fetchConfig(entranceCode);
        }
    }

    public static void fetchConfigAsync(String entranceCode, IGZLResultCallback callback) {
        ThreadPoolManager.executeTask(new FetchConfigTask(entranceCode, callback));
    }

    private static class FetchConfigTask implements Runnable {

        private final String entranceCode;
        private final IGZLResultCallback callback;

        FetchConfigTask(String entranceCode, IGZLResultCallback callback) {
            this.entranceCode = entranceCode;
            this.callback = callback;
        }

        /**
         * Before the file is loaded, a hit in the file is delivered without any network call; once
         * loaded, every run fetches from the server. For example, a first call for a code present
         * in the file yields (true, info), and a second call requests the server.
         */
        @Override
        public void run() {
            GZLCheckResult tempCheckResult = null;
            CodeConfigInfo configInfo = null;
            if (isLoaded) {
                tempCheckResult = fetchConfig(entranceCode);
            } else {
                loadConfigFromFile();
                configInfo = codeConfigMap.get(entranceCode);
                if (configInfo == null) {
                    tempCheckResult = fetchConfig(entranceCode);
                }
            }
            GZLCheckResult finalCheckResult = tempCheckResult;
            if (tempCheckResult == null) {
                // tempCheckResult is null only after a file hit, because fetchConfig always
                // returns a result, so configInfo is non-null here.
                finalCheckResult = new GZLCheckResult(true, configInfo);
            }
            GZLCheckResult finalResult = finalCheckResult;
            // The callback, which must be non-null, runs on the main thread, including for
            // failures from fetchConfig.
            ThreadPoolManager.runOnMainThread(new DeliverConfigResultTask(this, finalResult));
        }
    }

    private static class DeliverConfigResultTask implements Runnable {

        private final FetchConfigTask task;
        private final GZLCheckResult result;

        DeliverConfigResultTask(FetchConfigTask task, GZLCheckResult result) {
            this.task = task;
            this.result = result;
        }

        @Override
        public void run() {
            task.callback.callback(result);
        }
    }

    /**
     * Empty code gives success without data. A cache hit returns the cached entry and schedules a
     * type 0 BackgroundTask, which calls fetchConfig. A miss makes the server request on the
     * calling thread.
     */
    public static GZLCheckResult getConfigResult(String entranceCode) {

        if (TextUtils.isEmpty(entranceCode)) {
            return new GZLCheckResult(true);
        }

        CodeConfigInfo info = getConfigInfo(entranceCode);
        if (info != null) {
            // 本地已有缓存，异步拉一次新的配置
            ThreadPoolManager.executeTask(new BackgroundTask(entranceCode, 0));
            return new GZLCheckResult(true, info);
        } else {
            // 本地没有缓存，则直接同步拉一次
            return fetchConfig(entranceCode);
        }
    }

    public static GZLCheckResult fetchConfig(String entranceCode) {
        GZLCheckResult result = requestConfigs(entranceCode);
        if (!result.isSuccess) {
            return result;
        }
        // The response holds configs for all requested codes, and only this code's entry is kept;
        // a code absent from the server map gives success with null data.
        CodeConfigInfo configInfo = result.data == null ? null : ((CodeConfigResult) result.data).getConfigMap().get(entranceCode);
        return new GZLCheckResult(result.isSuccess, configInfo);
    }

    private static class SaveConfigFileTask implements Runnable {

        @Override
        public void run() {
            // An empty map is skipped, so an existing file is never overwritten with an empty
            // object.
            if (codeConfigMap != null && codeConfigMap.size() > 0) {
                GZLFileUtils.writeBytesToFile(JSON.toJSONString(codeConfigMap).getBytes(StandardCharsets.UTF_8), getConfigFilePath());
            }
        }
    }

    public static void saveConfigAsync() {
        ThreadPoolManager.executeTask(new SaveConfigFileTask());
    }

    /**
     * Sends all codes as one JSON array string together with the app's package name, and waits for
     * the reply. No codes gives success without a request. A server error returns failure with the
     * server's message. Only a non-empty config map counts as success; it is merged, saved and
     * returned. Every other case returns failure carrying the string "10009".
     */
    public static GZLCheckResult requestConfigs(String... entranceCodes) {

        if (entranceCodes.length == 0) {
            return new GZLCheckResult(true);
        }

        JSONArray jsonArray = new JSONArray();
        Collections.addAll(jsonArray, entranceCodes);

        HashMap<String, String> paramMap = new HashMap<>();

        paramMap.put("entranceCodes", jsonArray.toJSONString());

        Context context = GZLMiniAppUtil.getAppContext();
        paramMap.put("bundleId", context.getPackageName());

        BusinessResultWrapper wrapper = GZLWrapper.INSTANCE.syncRequest("thing.m.miniprogram.entrance.config.get", "1.0", paramMap, CodeConfigResult.class);

        if (wrapper != null) {
            BusinessResponseWrapper response = wrapper.getBizResponse();
            if (response != null) {
                if (!response.isSuccess()) {
                    return new GZLCheckResult(false, null, response.getErrorMsg());
                }
                CodeConfigResult bizResult = (CodeConfigResult) wrapper.getBizResult();
                if (bizResult != null) {
                    Map<String, CodeConfigInfo> tempMap = bizResult.getConfigMap();
                    if (tempMap != null && tempMap.size() > 0) {
                        codeConfigMap.putAll(tempMap);
                        // Saving runs after the merge, so the file snapshot includes this
                        // response.
                        saveConfigAsync();
                        return new GZLCheckResult(true, bizResult);
                    }
                }
            }
        }
        return new GZLCheckResult(false, String.valueOf(10009), null);
    }
}
