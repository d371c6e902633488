/*
 * Fetches a product's translation content through I18nBussiness, writes it to the local cache
 * file, then tells the registered I18nUpdateListener whether that worked. updateI18nFromServer
 * starts the request, and the listener built by getI18nResultListener does the file work. The
 * outcome is seen only if setListener has been called by the time the result arrives.
 */
package com.calverex.smart.panel.download;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.utils.RNI18nDebugUtils;
import com.calverex.stencil.utils.ThingRCTFileUtil;

import java.io.File;

import kotlin.io.FilesKt;

public class I18nUpdateModel {
    public static final int WHAT_UPDATE_I18N_SUCCESS = 33001;

    private I18nUpdateListener mListener;
    private final I18nBussiness mBusiness;
    private static final String TAG = "I18nUpdateModel";

    public I18nUpdateModel() {
        mBusiness = new I18nBussiness();
    }

    /**
     * Any result that still arrives after this is not forwarded, since both callbacks check the
     * listener for null.
     */
    public void onDestroy() {
        mBusiness.onDestroy();
        mListener = null;
    }

    public void setListener(I18nUpdateListener listener) {
        mListener = listener;
    }

    /**
     * update i18n offline file from the server
     *
     * @param pid : product id
     */
    public void updateI18nFromServer(String pid,String productVer, long timeStamp) {
        mBusiness.getI18n(pid,productVer, getI18nResultListener(pid,productVer, timeStamp));
    }

    public interface I18nUpdateListener {
        void onSuccess();

        void onFailure(String code, String error);
    }

    private Business.ResultListener<String> getI18nResultListener(String pid, String productVer,long timeStamp) {
        return new Business.ResultListener<String>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, String category, String errorCode) {
                if (mListener != null) {
                    mListener.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String i18nContent, String errorCode) {
                String i18nContentCache = i18nContent;
                // In debug mode, a null result from i18nProcess keeps the server content.
                if (RNI18nDebugUtils.INSTANCE.isI18NDebug()) {
                    String i18nContentDebug = RNI18nDebugUtils.INSTANCE.i18nProcess(i18nContent, pid);
                    if (i18nContentDebug != null) {
                        //In i18n debug mode the processed content is what gets written to the cache file.
                        i18nContentCache = i18nContentDebug;

                    }
                }

                // The product-and-version i18n directory is wiped before writing, so files from
                // earlier timestamps in it are removed.
                File imagePath = new File(ThingRCTFileUtil.getI18nPath(pid,productVer));
                FilesKt.deleteRecursively(imagePath);
                imagePath.mkdirs();
                File file = new File(ThingRCTFileUtil.getI18nFileName(pid,productVer, timeStamp));
                try {

                    // Bytes come from the default charset. A write failure deletes the directory
                    // again and reports GET_FAILURE with a localized message instead of the server
                    // text.
                    FilesKt.writeBytes(file,i18nContentCache.getBytes());
                    if (mListener != null) {
                        mListener.onSuccess();
                    }
                } catch (Exception e) {
                    FilesKt.deleteRecursively(imagePath);
                    if (mListener != null) {
                        mListener.onFailure(
                                "GET_FAILURE",
                                ThingSmartSdk.getApplication().getString(R.string.thing_get_language_package_fail)
                        );
                    }
                }
            }
        };
    }
}
