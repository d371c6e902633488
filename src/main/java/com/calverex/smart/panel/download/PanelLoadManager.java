/*
 * Gets a React Native panel's JavaScript bundles onto disk and registers them with
 * MultiJsLoaderManager, reporting start, progress, success or failure through OnLoadCallback.
 * loadJsBundle is the entry point. With rnBizPack 0 it loads one full bundle, first fetching the
 * UI description from preferences or the s.m.ui.upgrade API when no download URL is given. With
 * rnBizPack 1 it loads sorted base components one after another, then the business bundle. Every
 * bundle goes through saveJsBundle, which reuses an extracted directory or downloads, checks MD5
 * and unzips. mLoadedMap holds each bundle's progress share.
 */
package com.calverex.smart.panel.download;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.react_native.StatePanelReport;
import com.calverex.smart.panel.react_native.utils.PanelFileUtil;
import com.calverex.smart.reactnative.bean.ThingBundleInfo;
import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.stencil.utils.ThingRCTFileUtil;
import com.calverex.utilscore.ThingFileDownloader;
import com.calverex.utilscore.filedownloader.Downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanelLoadManager {

    /**
     * Download tasks started by saveJsBundle, kept so onDestroy can cancel them.
     */
    private final List<ThingFileDownloader.DownloadTask> mTasks = new ArrayList<>();
    /**
     * Maps a bundle id to its progress contribution. The map's size is the number of bundles
     * sharing 100%, so ids must be registered before saveJsBundle runs; with an empty map the
     * integer division throws ArithmeticException.
     */
    private final Map<String, Integer> mLoadedMap = new HashMap<>();
    private Business mUiUpgradeBusiness;
    private final Activity mActivity;
    /**
     * Makes onStartLoad fire at most once until onDestroy resets it.
     */
    private boolean startLoad = false;
    private final OnLoadCallback mOnLoadCallback;

    /**
     * The activity may be null; it is only used to flag split loading on its intent.
     */
    public PanelLoadManager(@Nullable Activity activity, OnLoadCallback onLoadCallback) {
        this.mActivity = activity;
        this.mOnLoadCallback = onLoadCallback;
    }

    /** The sum of every bundle's share of the progress so far. */
    private int loadedProgress() {
        int result = 0;
        for (Integer value : mLoadedMap.values()) {
            result += value;
        }
        return result;
    }

    /**
     * Called only before network work (a download or the upgrade request), so a launch served
     * entirely from cache never triggers onStartLoad.
     */
    private void notifyStartLoad() {
        if (mOnLoadCallback != null && !startLoad) {
            startLoad = true;
            mOnLoadCallback.onStartLoad();
        }
    }

    /**
     * Passes consumer the directory holding the extracted bundle. It does so at once when the
     * start file already exists, otherwise after download, MD5 check and unzip. Failures go to
     * mOnLoadCallback and consumer is not called.
     */
    private void saveJsBundle(final Bundle args,
                              boolean isLoad,
                              final String rnBundleId,
                              final String rnVersion,
                              final String url,
                              final String md5,
                              final String downloadDir,
                              final Consumer<String> consumer) {

        // Reuse of an extracted bundle depends only on downloadDir under the RN UI storage root.
        final String md5Path = ThingRCTFileUtil.RNUIStoragePath() + File.separator + downloadDir;
        RNLog.i(RNLog.TAG_LAUNCH_STEP, "search_start");
        File extraZipFile = new File(ThingRCTFileUtil.RNUIStartPath(md5Path));
        if (extraZipFile.exists()) {
            StatePanelReport.getInstance(args).reportCache();
            //直接复用缓存的Bundle.
            mLoadedMap.put(rnBundleId, 100 / mLoadedMap.size());
            consumer.accept(md5Path);
        } else {
            notifyStartLoad();
            ThingFileDownloader.DownloadTask downloadTask = ThingFileDownloader.init(MicroContext.getApplication());
            mTasks.add(downloadTask);

            // A one-element array, so the anonymous listener can update the last reported tens
            // bucket.
            final int[] oldProgress = {0};

            downloadTask
                    .setUrl(url)
                    .savePath(ThingRCTFileUtil.RNUIStoragePath("tmp/"))
                    .setOverWrite(false)
                    .setListener(new Downloader.OnDownloaderListener() {
                        @Override
                        public void onDownloadProgress(int progress) {
                            //多个包下载，进度按比例计算
                            int perLoadProgress = progress / mLoadedMap.size();
                            mLoadedMap.put(rnBundleId, perLoadProgress);
                            int result = loadedProgress();
                            //保证进度条的每个阶段下载为10的倍数，减少进度的绘制
                            if (result <= 99) {
                                int realProgress = (result / 10) * 10;
                                if (realProgress != oldProgress[0]) {
                                    // The raw sum is reported; only the change check uses the
                                    // rounded bucket.
                                    mOnLoadCallback.onProgress(result);
                                    oldProgress[0] = realProgress;
                                }
                            }
                        }

                        @Override
                        public void onDownloadFinish(final String filePath) {
                            // Three bundles give 100 / 3 = 33 each, so the sum is 99; when every
                            // entry equals the share, 100 is reported instead.
                            int share = 100 / mLoadedMap.size();
                            mLoadedMap.put(rnBundleId, share);
                            if (mOnLoadCallback != null) {
                                boolean allLoaded = Collections.frequency(mLoadedMap.values(), share) == mLoadedMap.size();
                                // 最后剩余可能存在的小百分比
                                mOnLoadCallback.onProgress(allLoaded ? 100 : loadedProgress());
                            }
                            // The MD5 check and unzip run on the ThreadEnv.io() executor, so
                            // consumer, and with it the next bundle's load or onSuccess, is called
                            // from that executor.
                            ThreadEnv.io().execute(() -> {
                                RNLog.i(RNLog.TAG_LAUNCH_STEP, "start isMD5Match");
                                // Failures become a NativeException with code 10009 for an MD5
                                // mismatch or 10003 for a failed unzip, with the file path in the
                                // message.
                                if (PanelFileUtil.isMD5Match(new File(filePath), md5)) {
                                    RNLog.i(RNLog.TAG_LAUNCH_STEP, "success isMD5Match");
                                    RNLog.i(RNLog.TAG_LAUNCH_STEP, "start unZipAndDeleteSrcFile");
                                    if (PanelFileUtil.unZipAndDeleteSrcFile(filePath, md5Path)) {
                                        RNLog.i(RNLog.TAG_LAUNCH_STEP, "success: unZipAndDeleteSrcFile");
                                        consumer.accept(md5Path);
                                    } else {
                                        if (mOnLoadCallback != null) {
                                            mOnLoadCallback.onFailure(new NativeException(filePath + " unzip failure", "10003"));
                                        }
                                    }
                                } else {
                                    if (mOnLoadCallback != null) {
                                        mOnLoadCallback.onFailure(new NativeException(filePath + " md5 verify failure", "10009"));
                                    }
                                }
                            });
                        }

                        @Override
                        public void onDownloadError(int code, String error) {
                            if (mOnLoadCallback != null) {
                                // Download errors become code 10002 with the downloader's code in
                                // parentheses; this bundle's entry in mLoadedMap keeps its last
                                // value.
                                mOnLoadCallback.onFailure(new NativeException(error + "(" + code + ")", "10002"));
                            }
                        }
                    })
                    .create()
                    .start();
        }
    }


    /**
     * Loads uiComponents from index onward strictly one at a time. Each next call happens only
     * inside the previous bundle's consumer, so a failure stops the chain. When index reaches the
     * size, consumer receives the marker string; with an empty list that happens at once.
     */
    final void loadBasesJsBundle(final Bundle args,
                                 @NonNull final List<UiInfo.UiComponent> uiComponents,
                                 final int index,
                                 final Consumer<String> consumer) {

        // All base bundles are registered with MultiJsLoaderManager under this required id.
        final String requiredId = args.getString("panel_required_id");
        if (uiComponents.size() == index) {
            consumer.accept("loadMultiJsBundleSuccess");
        } else {
            final UiInfo.UiComponent component = uiComponents.get(index);
            String rnBundleId = component.code;
            String rnVersion = component.version;
            String url = component.content;
            String md5 = component.fileMd5;
            // Base bundle directory names pass an empty third argument, while the full and
            // business bundles pass the app RN version.
            final String downloadUrlPath = ThingRCTFileUtil.generateRNFileDirName(rnBundleId, rnVersion, "");
            saveJsBundle(args, false, rnBundleId, rnVersion, url, md5, downloadUrlPath, new Consumer<String>() {
                @Override
                public void accept(final String filePath) {
                    ThingBundleInfo bundleInfo = new ThingBundleInfo();
                    bundleInfo.setName(component.code);
                    bundleInfo.setJsBundleFilePath(ThingRCTFileUtil.RNUIStartPath(filePath));
                    MultiJsLoaderManager.getInstance().addJsBundle(requiredId, bundleInfo);
                    loadBasesJsBundle(args, uiComponents, index + 1, consumer);
                }
            });
        }
    }


    /**
     * Puts the resolved UI info into args and calls loadJsBundle again. Requiring content means
     * the repeated call never takes the upgrade branch; a null info or empty content fails with
     * 10006.
     */
    private void loadCompatibleBundle(Bundle args, final UiInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getContent())) {
            args.putSerializable("extra_panel_uiinfo", info);
            loadJsBundle(args, info);
        } else {
            if (mOnLoadCallback != null) {
                mOnLoadCallback.onFailure(new NativeException("uiInfo is null", "10006"));
            }
        }
    }

    /**
     * Hands a single bundle to genLoaderManager with the debug flag from the trct_is_rn_debug
     * preference (false by default), then reports success.
     */
    private void loadFullJsBundle(final Bundle args, String bundleName, final String bundleFilePath) {
        //全量包加载
        ThingBundleInfo bundleInfo = new ThingBundleInfo();
        bundleInfo.setName(bundleName);

        bundleInfo.setJsBundleFilePath(ThingRCTFileUtil.RNUIStartPath(bundleFilePath));
        MultiJsLoaderManager.getInstance().genLoaderManager(
                PreferencesUtil.getBoolean("trct_is_rn_debug", false),
                args,
                bundleInfo
        );
        if (mOnLoadCallback != null) {
            mOnLoadCallback.onSuccess(args);
        }
    }

    /**
     * Requires rnFind, otherwise it fails with 10007. rnBizPack 0 resolves the UI info when
     * content is empty and downloads one full bundle when it is not. rnBizPack 1 loads base
     * components, then the business bundle. Any other rnBizPack value calls no callback.
     */
    public void loadJsBundle(@NonNull final Bundle args, @NonNull final UiInfo uiInfo) {
        RNLog.i(RNLog.TAG_LAUNCH_STEP, "load loadJsBundle()");
        if (uiInfo.getRnFind()) {
            // pair.first and pair.second serve as the bundle id and version in directory names and
            // progress keys.
            final Pair<String, String> pair = PanelFileUtil.getUiInfos(uiInfo.getUi());
            if (uiInfo.getRnBizPack() == 0) {
                if (TextUtils.isEmpty(uiInfo.getContent())) {
                    RNLog.i(RNLog.TAG_LAUNCH_STEP, "load ui.upgrade-start");
                    final String uiId = pair.first;
                    final String uiVersion = pair.second;
                    mUiUpgradeBusiness = new Business();
                    ThingApiParams thingApiParams =
                            BleManagerCallbackHelper.createKeyedSessionParams( "s.m.ui.upgrade", "3.0",
                                             "uiId", uiId, true);
                    thingApiParams.putPostData("uiType", uiInfo.getType());
                    thingApiParams.putPostData("uiPhase", uiInfo.getPhase());
                    // The cache key is uiId_uiVersion_phase; a hit skips the network request.
                    String uiArrayStr = PreferencesUtil.getString(uiId + "_" + uiVersion + "_" + uiInfo.getPhase());
                    if (!TextUtils.isEmpty(uiArrayStr)) {
                        RNLog.i(RNLog.TAG_LAUNCH_STEP, "load ui.upgrade-success(cache)");
                        loadCompatibleBundle(args, JSON.parseObject(uiArrayStr, UiInfo.class));
                    } else {
                        notifyStartLoad();
                        RNLog.i(RNLog.TAG_LAUNCH_STEP, "load ui.upgrade-start(network)");
                        mUiUpgradeBusiness.asyncRequest(thingApiParams, UiInfo.class, new Business.ResultListener<UiInfo>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, UiInfo uiInfo, String s) {
                                RNLog.i(RNLog.TAG_LAUNCH_STEP, "load ui.upgrade-error(network)");
                                if (mOnLoadCallback != null) {
                                    mOnLoadCallback.onFailure(new NativeException(businessResponse.getErrorMsg() + "(" + businessResponse.errorCode + ")", "10010", "s.m.ui.upgrade 3.0"));
                                }
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, UiInfo uiInfo, String s) {
                                RNLog.i(RNLog.TAG_LAUNCH_STEP, "load ui.upgrade-success(network)");
                                // The response is stored as JSON under its ui value and phase
                                // before loading.
                                PreferencesUtil.set(uiInfo.getUi() + "_" + uiInfo.getPhase(), JSON.toJSONString(uiInfo));
                                loadCompatibleBundle(args, uiInfo);
                            }
                        });
                    }
                } else {
                    // Registering the single id first gives a map size of 1, so this bundle owns
                    // the whole 100%.
                    mLoadedMap.put(pair.first, 0);
                    saveJsBundle(
                            args,
                            true,
                            pair.first,
                            pair.second,
                            uiInfo.getContent(),
                            uiInfo.getFileMd5(),
                            ThingRCTFileUtil.generateRNFileDirName(pair.first, pair.second, uiInfo.getAppRnVersion()),
                            new Consumer<String>() {
                                @Override
                                public void accept(String bundleFilePath) {
                                    loadFullJsBundle(args, uiInfo.getUi(), bundleFilePath);
                                }
                            }
                    );
                }
            } else if (uiInfo.getRnBizPack() == 1) {
                if (mActivity != null) {
                    // Marks the launching intent as split loading; skipped when no activity was
                    // given.
                    mActivity.getIntent().putExtra("is_split", true);
                }

                // Sorting is in place, so a list supplied by uiInfo is reordered. Components go by
                // ascending sort value, and ties keep their order because Collections.sort is
                // stable.
                final List<UiInfo.UiComponent> uiComponents = uiInfo.getUiComponentList() != null
                        ? uiInfo.getUiComponentList() : new ArrayList<UiInfo.UiComponent>();
                    Collections.sort(uiComponents, new Comparator<UiInfo.UiComponent>() {
                        @Override
                        public int compare(UiInfo.UiComponent o1, UiInfo.UiComponent o2) {
                            if (o1.sort > o2.sort) {
                                return 1;
                            } else if (o1.sort < o2.sort) {
                                return -1;
                            }

                            return 0;
                        }
                    });
                    // Every base component and the business bundle are registered before any
                    // download, so shares are computed over all of them: two components plus the
                    // business bundle give 33 each. Components sharing a code, or with a code
                    // equal to pair.first, occupy one entry and shrink the divisor.
                    for (UiInfo.UiComponent component : uiComponents) {
                        mLoadedMap.put(component.code, 0);
                    }
                    mLoadedMap.put(pair.first, 0);
                    loadBasesJsBundle(args, uiComponents, 0, new Consumer<String>() {
                        @Override
                        public void accept(String basesBundle) {
                            // Appending _biz to the version gives the business bundle its own
                            // directory, apart from a full bundle of the same id and version.
                            saveJsBundle(
                                    args,
                                    false,
                                    pair.first,
                                    pair.second,
                                    uiInfo.getContent(),
                                    uiInfo.getFileMd5(),
                                    ThingRCTFileUtil.generateRNFileDirName(pair.first, pair.second + "_biz", uiInfo.getAppRnVersion()),
                                    new Consumer<String>() {

                                        @Override
                                        public void accept(String bundleFilePath) {
                                            ThingBundleInfo bundleInfo = new ThingBundleInfo();
                                            bundleInfo.setJsBundleFilePath(ThingRCTFileUtil.RNUIStartPath(bundleFilePath));
                                            bundleInfo.setName(uiInfo.getUi());
                                            // Success is reported only after every base bundle and
                                            // this one are registered.
                                            MultiJsLoaderManager.getInstance().addJsBundle(PanelActivityParameterUtil.getRequiredId(args), bundleInfo);
                                            if (mOnLoadCallback != null) {
                                                mOnLoadCallback.onSuccess(args);
                                            }
                                        }
                                    }
                            );
                        }
                    });
            }
        } else {
            RNLog.e(RNLog.TAG_LAUNCH_STEP, "loadJS-error:rnFind is null");
            if (mOnLoadCallback != null) {
                mOnLoadCallback.onFailure(new NativeException("rnFind is null", "10007"));
            }
        }
    }

    /**
     * Cancels every task started so far and resets the start flag, so a later load can report
     * onStartLoad again.
     */
    public void onDestroy() {
        for (ThingFileDownloader.DownloadTask task : mTasks) {
            task.cancel();
        }
        startLoad = false;
        if (mUiUpgradeBusiness != null) {
            mUiUpgradeBusiness.onDestroy();
        }
    }

    /**
     * onProgress receives the summed progress of all registered bundles; onFailure carries a
     * NativeException whose code shows which step failed.
     */
    public interface OnLoadCallback {

        void onStartLoad();

        void onProgress(int alreadyLoaded);

        void onSuccess(Bundle args);

        void onFailure(NativeException e);
    }
}
