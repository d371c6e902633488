/*
 * Acts on the combined download status. A value of 0 shows a failure dialog, 3 means i18n (1) plus
 * package (2) and opens the download dialog, and any other value is only logged.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.sytanix.R

/**
 * Function download status observer
 */
internal class FunctionDownloadStatusHandler(private val fragment: GZLBaseFragment) :
    (Int?) -> Unit {
    override fun invoke(status: Int?) {
        if (fragment.isEnabled( LogType.I)) {
            fragment.logI("${fragment.functionKey} package status $status")
        }
        // 0 is the value the download handlers write when either download fails.
        if (status == 0) {
            // download failed
            fragment.showDialog(
                fragment.resources.getString(R.string.miniapp_function_download_fail_title),
                fragment.resources.getString(R.string.miniapp_function_download_fail_message),
                fragment.resources.getString(R.string.miniapp_function_download_cancel),
                null
            )
        } else if (3 == status) {
            // both i18n and package downloaded
            if (!fragment.isDownloadDialogShown) {
                // The isDownloadDialogShown check keeps a repeated status of 3 from opening a
                // second dialog.
                fragment.showDownloadDialog()
            }
        }
    }
}
