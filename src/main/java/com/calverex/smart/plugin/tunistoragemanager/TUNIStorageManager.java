/*
 * Implements the storage plugin on top of the ThingStorageUtils instance for the plugin context,
 * and each async method does the same steps as its sync twin, differing only in how the result is
 * delivered. Writes go through a private check that rejects keys starting with STAMP_, values over
 * 1 MiB of UTF-8 bytes, and writes whose net growth would push actualSize() past 10 MiB. Nothing
 * is written unless every check passes. The write checks return null on success or a pair of error
 * code and message, which callers turn into an error callback or a sync error.
 */
package com.calverex.smart.plugin.tunistoragemanager;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunistoragemanager.bean.BatchGetStorageBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.BatchGetStorageCallback;
import com.calverex.smart.plugin.tunistoragemanager.bean.BatchSetStorageBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageCallback;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageDataBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageInfoBean;
import com.calverex.smart.plugin.tunistoragemanager.bean.StorageKeyBean;
import com.calverex.smart.plugin.tunistoragemanager.utils.ThingStorageUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class TUNIStorageManager extends ThingBaseUniPlugin implements ITUNIStorageManagerSpec {
    /**
     * Compared against actualSize() plus the net byte change of a write; getStorageInfo reports it
     * as 10240 after dividing by 1024.
     */
    private static final int TOTAL_DATA_SIZE_LIMIT = 10 * 1024 * 1024; // 10M
    /**
     * Applies to each value's UTF-8 byte length, not its character count: 1048576 bytes passes and
     * one more fails, and 400000 three-byte characters make 1200000 bytes, which is rejected.
     */
    private static final int SINGLE_DATA_SIZE_LIMIT = 1024 * 1024; // 1M

    public TUNIStorageManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    /**
     * Validates every entry before writing any, so a rejected batch leaves storage unchanged.
     * batchSize holds the net change: a key now holding 300 bytes rewritten with 500 adds 200,
     * rewritten with 100 adds -200, and a new key adds its full length, so shrinking entries make
     * room for growing ones in the same batch. A key listed twice is measured twice against its
     * stored value, not against the earlier entry in the batch.
     */
    @Nullable
    private Pair<TUNIPluginError,String> checkBatchDataSizeAndSetStorage(BatchSetStorageBean params) {
        // An empty list is an error rather than a successful no-op.
        if (params.kvList.isEmpty()) {
            return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "kvList is empty");
        }
        ThingStorageUtils storageUtils = ThingStorageUtils.getInstance(getUniContext());
        Charset utf8 = StandardCharsets.UTF_8;
        long batchSize = 0;
        // Read once before the loop; since writes happen only after the loop, this total stays
        // valid for the whole check.
        long allDataSize = storageUtils.actualSize();
        for (StorageDataBean data : params.kvList) {
            // A null entry aborts the whole batch even after valid entries, because nothing has
            // been written yet.
            if (data == null) {
                return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "kvList contains invalid data");
            }
            String key = data.key;
            // The same prefix rule is enforced in checkDataSizeAndSetStorage, so neither write
            // path in this class can create a STAMP_ key.
            if (key.startsWith("STAMP_")) {
                return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "key cannot start with 'STAMP_', it is reserved for internal use");
            }
            String value = data.data;
            long dataSize = value.getBytes(utf8).length;
            if (dataSize > SINGLE_DATA_SIZE_LIMIT) {
                return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "the maximum size limit is 1M of the key's value");
            }
            String existsValue = storageUtils.getString(key);
            if (existsValue != null) {
                batchSize += (dataSize - existsValue.getBytes(utf8).length);
            } else {
                batchSize += dataSize;
            }
        }
        // Only the combined total is tested here: with 9.5 MiB stored, a batch with net growth of
        // 600 KiB fails even though every value is under 1 MiB.
        if ((allDataSize + batchSize) > TOTAL_DATA_SIZE_LIMIT) {
            return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "the maximum size limit is 10M of the total key's value");
        } else {
            // Second pass writes entries in list order, so for a repeated key the later value is
            // the one left stored.
            for (StorageDataBean data : params.kvList) {
                 storageUtils.put(data.key, data.data);
            }
        }
        return null;
    }

    /**
     * Single-key form of the batch check, with the same prefix, per-value and total rules, writing
     * only when all pass.
     */
    @Nullable
    private Pair<TUNIPluginError,String> checkDataSizeAndSetStorage(StorageDataBean params) {
        String key = params.key;
        if (key.startsWith("STAMP_")) {
            return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "key cannot start with 'STAMP_', it is reserved for internal use");
        }
        String value = params.data;
        // Held as long so the old length subtracted below can make it negative for a shrinking
        // overwrite.
        long dataSize = value.getBytes(StandardCharsets.UTF_8).length;
        if (dataSize > SINGLE_DATA_SIZE_LIMIT) {
            return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "the maximum size limit is 1M of the key's value");
        }
        long allDataSize = ThingStorageUtils.getInstance(getUniContext()).actualSize();
        // For an overwrite, only the net change counts, as in the batch variant.
        String existsValue = ThingStorageUtils.getInstance(getUniContext()).getString(key);
        if (existsValue != null) {
            dataSize -= existsValue.getBytes(StandardCharsets.UTF_8).length;
        }
        // Example: with 100 bytes below the limit used, replacing a 200-byte value with 250 bytes
        // is a net +50 and passes, while a new 250-byte key fails.
        if (allDataSize + dataSize > TOTAL_DATA_SIZE_LIMIT) {
            return new Pair<>(TUNIPluginError.INCORRECT_PARAM, "the maximum size limit is 10M of the total key's value");
        } else {
            ThingStorageUtils.getInstance(getUniContext()).put(key, value);
        }
        return null;
    }

    /**
     * Builds a list parallel to keyList, same length and order, passing "" as the fallback to
     * getString for each key.
     */
    @NonNull
    private BatchGetStorageCallback getBatchGetStorageCallback(BatchGetStorageBean params) {
        ThingStorageUtils storageUtils = ThingStorageUtils.getInstance(getUniContext());
        BatchGetStorageCallback batchGetStorageCallback = new BatchGetStorageCallback();
        ArrayList<String> list = new ArrayList<>();
        for (String key : params.keyList) {
            list.add(storageUtils.getString(key, ""));
        }
        batchGetStorageCallback.dataList = list;
        return batchGetStorageCallback;
    }

    @Override
    public void batchGetStorage(@NonNull BatchGetStorageBean params,
                                ITUNIChannelCallback<ThingPluginResult<BatchGetStorageCallback>> successChannelCallback,
                                ITUNIChannelCallback<ThingPluginResult> errorChannelCallback) {
        // An empty keyList goes only to the error callback; the success callback is not called.
        if (params.keyList.isEmpty()) {
            TUNIResultUtil.error(errorChannelCallback, TUNIPluginError.INCORRECT_PARAM, "keyList is empty");
            return;
        }

        BatchGetStorageCallback batchGetStorageCallback = getBatchGetStorageCallback(params);
        TUNIResultUtil.success(successChannelCallback, batchGetStorageCallback);
    }

    @Override
    public ThingPluginResult batchGetStorageSync(@NonNull BatchGetStorageBean params) {
        if (params.keyList.isEmpty()) {
            return TUNIResultUtil.syncError(TUNIPluginError.INCORRECT_PARAM, "keyList is empty");
        }
        BatchGetStorageCallback batchGetStorageCallback = getBatchGetStorageCallback(params);
        return TUNIResultUtil.syncSuccess(batchGetStorageCallback);
    }

    @Override
    public void batchSetStorage(@NonNull BatchSetStorageBean params, ITUNIChannelCallback<ThingPluginResult> successChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorChannelCallback) {
        // The helper both validates and writes, so success is reported only after the data has
        // been put.
        Pair<TUNIPluginError, String> checkPair = checkBatchDataSizeAndSetStorage(params);
        if (checkPair != null) {
            TUNIResultUtil.error(errorChannelCallback, checkPair.first, checkPair.second);
        } else {
            TUNIResultUtil.success(successChannelCallback);
        }
    }

    @Override
    public ThingPluginResult batchSetStorageSync(@NonNull BatchSetStorageBean params) {
        Pair<TUNIPluginError, String> checkPair = checkBatchDataSizeAndSetStorage(params);
        if (checkPair != null) {
            return TUNIResultUtil.syncError(checkPair.first, checkPair.second);
        }
        return TUNIResultUtil.syncSuccess();
    }

    @Override
    public void clearStorage(ITUNIChannelCallback<ThingPluginResult> successChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorChannelCallback) {
         // No error path: the error callback is never invoked here.
         ThingStorageUtils.getInstance(getUniContext()).clear();
        TUNIResultUtil.success(successChannelCallback);
    }

    @Override
    public ThingPluginResult clearStorageSync() {
         ThingStorageUtils.getInstance(getUniContext()).clear();
        return TUNIResultUtil.syncSuccess();
    }

    @Override
    public void getStorage(StorageKeyBean params, ITUNIChannelCallback<ThingPluginResult<StorageCallback>> successChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorChannelCallback) {
        // Unlike the batch read, this uses the one-argument getString, so whatever it returns is
        // passed through as data unchanged.
        String data = ThingStorageUtils.getInstance(getUniContext()).getString(params.key);
        StorageCallback storageCallback = new StorageCallback();
        storageCallback.data = data;
        TUNIResultUtil.success(successChannelCallback, storageCallback);
    }

    @Override
    public void getStorageInfo(ITUNIChannelCallback<ThingPluginResult<StorageInfoBean>> successChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorChannelCallback) {
        // Always reports success; the error callback is never used.
        StorageInfoBean storageInfo = getStorageInfo();
        TUNIResultUtil.success(successChannelCallback, storageInfo);
    }

    @Override
    public ThingPluginResult getStorageInfoSync() {
        StorageInfoBean storageInfo = getStorageInfo();
        return TUNIResultUtil.syncSuccess(storageInfo);
    }

    @Override
    public ThingPluginResult getStorageSync(StorageKeyBean params) {
        StorageCallback result = new StorageCallback();
        String data = ThingStorageUtils.getInstance(getUniContext()).getString(params.key);
        result.data = data;
        return TUNIResultUtil.syncSuccess(result);
    }

    @Override
    public void removeStorage(StorageKeyBean params, ITUNIChannelCallback<ThingPluginResult> successChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorChannelCallback) {
         // Reported as success whether or not the key existed, since no existence check is made.
         ThingStorageUtils.getInstance(getUniContext()).remove(params.key);
        TUNIResultUtil.success(successChannelCallback);
    }

    @Override
    public ThingPluginResult removeStorageSync(StorageKeyBean params) {
        ThingStorageUtils.getInstance(getUniContext()).remove(params.key);
        return TUNIResultUtil.syncSuccess();
    }

    @Override
    public void setStorage(StorageDataBean params, ITUNIChannelCallback<ThingPluginResult> successChannelCallback, ITUNIChannelCallback<ThingPluginResult> errorChannelCallback) {
        // Success is sent only when the helper returned null, which means the value has already
        // been stored.
        Pair<TUNIPluginError, String> checkPair = checkDataSizeAndSetStorage(params);
        if (checkPair != null) {
            TUNIResultUtil.error(errorChannelCallback, checkPair.first, checkPair.second);
        } else {
            TUNIResultUtil.success(successChannelCallback);
        }
    }

    @Override
    public ThingPluginResult setStorageSync(StorageDataBean params) {
        Pair<TUNIPluginError, String> checkPair = checkDataSizeAndSetStorage(params);
        if (checkPair != null) {
            return TUNIResultUtil.syncError(checkPair.first, checkPair.second);
        } else {
            return TUNIResultUtil.syncSuccess();
        }
    }

    /**
     * keys comes straight from getAllKeys(); currentSize is actualSize() divided by 1024 with
     * integer division, so 1023 reports 0 and 2047 reports 1.
     */
    private StorageInfoBean getStorageInfo() {
        ThingStorageUtils storageUtils = ThingStorageUtils.getInstance(getUniContext());
        StorageInfoBean result = new StorageInfoBean();
        result.keys = storageUtils.getAllKeys();
        result.currentSize = (int) (storageUtils.actualSize() / 1024); // KB
        result.limitSize = TOTAL_DATA_SIZE_LIMIT / 1024; // KB
        return result;
    }
}
