/*
 * Backs the image preview screen: the Context it holds is cast to ImagePreviewActivity to request
 * storage permission, start downloads and show toasts on the UI thread. checkSelfPermission
 * reports whether write-storage access is granted and may start a permission request.
 * downloadPicture passes a non-empty URL to DownloadPictureUtil, and its callbacks turn success or
 * failure into a toast. Every cast throws ClassCastException if the Context is not that activity.
 */
package com.calverex.smart.gallery.preview.presenter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.gallery.preview.activity.ImagePreviewActivity
import com.calverex.smart.gallery.preview.contract.ImagePreviewContract
import com.calverex.smart.gallery.preview.tool.download.DownloadPictureUtil
import com.calverex.smart.gallery.preview.tool.download.IDownloadResult
import com.calverex.smart.utils.FamilyToastUtil

class ImagePreviewPresenter(view: Context) : BasePresenter(), ImagePreviewContract.Presenter {

    var mView: Context

    init {
        mView = view
    }

    companion object {
        private const val TAG = "ImagePreviewPresenter"
    }

    override fun checkSelfPermission(context: Context): Boolean {
        val flag: Boolean
        // Starts as the platform's "show rationale" answer, and is set to true once permission is
        // granted so no request follows.
        var isShow: Boolean
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            isShow = ActivityCompat.shouldShowRequestPermissionRationale(
                mView as ImagePreviewActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            flag = false
        } else {
            isShow = true
            flag = true
        }

        // A request is made only when permission is missing and no rationale is due; request code
        // 1 is what the activity receives in its permission result.
        if (!flag && !isShow) {
            ActivityCompat.requestPermissions(
                mView as ImagePreviewActivity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        }
        // Returns false even when a request was just started, since the user's answer arrives
        // later through the activity.
        return flag
    }

    override fun downloadPicture(url: String) {
        // An empty URL starts no download and gives no feedback.
        if (TextUtils.isEmpty(url)) {
            return
        }
        DownloadPictureUtil.downloadPicture(
            mView as ImagePreviewActivity,
            url,
            object : IDownloadResult() {
                override fun onDownloadSuccess(filePah: String) {
                    L.e(TAG, "onDownloadSuccess $filePah")
                    (mView as ImagePreviewActivity).runOnUiThread {
                        FamilyToastUtil.showFamilyToast(mView as ImagePreviewActivity, "download success")
                    }
                }

                override fun onDownloadFailed() {
                    L.e(TAG, "onDownloadFailed")
                    (mView as ImagePreviewActivity).runOnUiThread {
                        FamilyToastUtil.showFamilyToast(mView as ImagePreviewActivity, "download failed")
                    }
                }

                // Progress is only logged and is never shown to the user.
                override fun onDownloadProgress(progress: Int) {
                    L.e(TAG, "onDownloadProgress $progress")
                }
            })
    }
}
