/*
 * Decides whether a product's translation file must be fetched and, if so, downloads it through
 * I18nUpdateModel and reports the result to the caller's listener. load asks needUpdateI18n first.
 * That check looks at the cached file and at a per-language preference flag, which
 * setLangExistStatus records after each successful download. The last update model is kept so
 * destroy can release it.
 */
package com.calverex.smart.panel.download;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.FileUtil;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panel.utils.RNI18nDebugUtils;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.stencil.utils.ThingRCTFileUtil;

public class I18NLoadManager {

    /**
     * The full key is the Base64 MD5 of this prefix, the product key and the version, with the app
     * language appended, giving one flag per product, version and language.
     */
    private static final String I18N_DOWNLOADED_ONCE = "i18n_downloaded_";

    private I18nUpdateModel mI18nUpdateModel;
    private boolean isLoaded;

    /**
     * update i18n offline file from server
     *
     * @param pid : product id
     * @param productVer : version
     * @param timeStamp current version
     * @return i18n download model
     */
    public static I18nUpdateModel updateI18n(String pid,String productVer, long timeStamp) {
        I18nUpdateModel i18nUpdateModel = new I18nUpdateModel();
        i18nUpdateModel.updateI18nFromServer(pid, productVer, timeStamp);
        return i18nUpdateModel;
    }

    public static boolean existI18nRegions(String pid, String productVer, long version) {
        return FileUtil.isLangJsonRegionExists(
                ThingRCTFileUtil.getI18nFileName(pid, productVer, version),
                ThingUtil.getLang(MicroContext.getApplication())
        );
    }

    /**
     * True means this version was already downloaded and its file lacked the current language.
     */
    private static boolean getLangExistStatus(String pid, String productVer, long version) {
        String versionStr = ThingRCTFileUtil.getProductKey(pid, productVer);
        return ThingSecurityPreferenceGlobalUtil.getBoolean(MD5Util.md5AsBase64(I18N_DOWNLOADED_ONCE + versionStr + version) + ThingUtil.getLang(MicroContext.getApplication()));
    }

    public static void setLangExistStatus(String pid, String productVer, long version, boolean isExist) {
        String versionStr = ThingRCTFileUtil.getProductKey(pid, productVer);
        ThingSecurityPreferenceGlobalUtil.set(MD5Util.md5AsBase64(I18N_DOWNLOADED_ONCE + versionStr + version) + ThingUtil.getLang(MicroContext.getApplication()), isExist);
    }

    /**
     * Each load that needs an update replaces the field, so only the latest model is destroyed.
     */
    public void destroy() {
        if (mI18nUpdateModel != null) {
            mI18nUpdateModel.onDestroy();
        }
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        this.isLoaded = loaded;
    }

    public void load(String pid,String productVer, long i18nTimeStamp, final I18nUpdateModel.I18nUpdateListener updateListener) {
        // Debug mode forces timestamp 0, and needUpdateI18n then always asks for a download.
        i18nTimeStamp = RNI18nDebugUtils.INSTANCE.isI18NDebug() ? 0L : i18nTimeStamp;
        final long finalI18nTimestamp = i18nTimeStamp;
        if (needUpdateI18n(pid, productVer, finalI18nTimestamp)) {
            // The request starts inside updateI18n before this listener is attached.
            mI18nUpdateModel = updateI18n(pid, productVer, finalI18nTimestamp);
            mI18nUpdateModel.setListener(new I18nUpdateModel.I18nUpdateListener() {
                @Override
                public void onSuccess() {
                    //Remember when the downloaded file lacks the current language,
                    //so that it is not downloaded again for this version.
                    setLangExistStatus(pid, productVer,finalI18nTimestamp, !existI18nRegions(pid,productVer, finalI18nTimestamp));
                    if (updateListener != null) {
                        updateListener.onSuccess();
                    }
                }

                @Override
                public void onFailure(String errorCode, String msg) {
                    if (updateListener != null) {
                        // Failures are rewrapped under code 10001, keeping the original code in
                        // the message: msg "timeout" with code "500" becomes "timeout(500)".
                        updateListener.onFailure("10001", msg + "(" + errorCode + ")");
                    }
                }
            });
        } else if (updateListener != null) {
            updateListener.onSuccess();
        }
    }

    /**
     * An empty pid gives false, debug mode gives true, a version of 0 or less gives false, and a
     * missing file gives true. With the file present, it downloads again only if the current
     * language is missing and no earlier download of this version already found it missing.
     */
    public boolean needUpdateI18n(String pid,String productVer, long version) {
        if (TextUtils.isEmpty(pid)) {
            RNLog.e("I18NLoadManager", "-- ProductId is Null!! : " + pid);
            return false;
        }
        if (RNI18nDebugUtils.INSTANCE.isI18NDebug()) {
            return true;
        }
        if (version > 0) {
            if (ThingRCTFileUtil.isI18nExists(pid,productVer, version)) {
                return !existI18nRegions(pid, productVer,version) && !getLangExistStatus(pid, productVer,version);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
