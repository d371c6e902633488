/*
 * Manages the personal avatar: it lets the user pick a local image or a preset icon and uploads
 * the result, and it refreshes the user once at construction. A local pick checks write-storage
 * permission, starts CropActivity, and the cropped bitmap returned in onActivityResult is
 * compressed to a temp file and uploaded. A camera capture is written to a per-user file, which is
 * then cropped through the same path. The preset-icon chooser sends only the chosen URL. Each
 * success fires a personal-info event and redraws the view's cell.
 */
package com.calverex.smart.personal.account.info.plug.cell.avatar

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.multimedia.crop.CropActivity
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.personal.account.info.plug.proxy.UserProxy
import com.calverex.smart.message.utils.StatUtils
import com.calverex.device.base.info.util.SystemUtils
import com.calverex.smart.personal.icon.choose.activity.ChooseCallback
import com.calverex.smart.personal.icon.choose.activity.PersonalIconChooseActivity
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.FileUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.event.EventSender
import com.calverex.stencil.provider.ThingGWDetailContentProvider
import com.calverex.stencil.utils.CheckPermissionUtils
import com.calverex.device.base.info.util.PhotoBitmapUtils as ImageUtil
import com.calverex.stencil.utils.StorageUtil
import com.calverex.utilscore.thingpermission.ThingPermission
import java.io.File

class PersonalInfoAvatarPresenter(
    private val mActivity: Activity,
    private val mView: PersonalInfoAvatarContract.IView
) : BasePresenter(mActivity), PersonalInfoAvatarContract.IPresenter {

    /**
     * Request codes shared by activity results and permission requests; the crop step always
     * reports under CHOOSE_FROM_LOCAL, so both camera and local picks end in saveBitmap.
     */
    companion object {
        const val CHOOSE_FROM_CAMERA = 1
        const val CHOOSE_FROM_LOCAL = 2
        const val READ_EXTERNAL_CODE = 3
        const val CHOOSE_FOR_DEFAULT_ICON = 7
        private const val NOUGAT_VERSION = 24
        const val READ_EXTERNAL_CODE_OPEN_CAMERA = 5
        const val READ_EXTERNAL_CODE_CROP_IMAGE = 6
        private const val SQUARE = 50
        private const val IMAGE_SIZE = 200
    }

    /**
     * Pending result consumed once by saveFile and then cleared, so a second grant with the same
     * code does not upload again.
     */
    private var mImageData: Intent? = null

    /**
     * Refreshes user info as soon as the presenter exists, so the cell can redraw with current
     * data.
     */
    init {
        updateUserInfo()
    }

    /**
     * 裁剪头像
     * @param file 头像地址
     */
    private fun cropImage(file: File?) {
        // Asks for a SQUARE by SQUARE (50 by 50) result and sets return-data, so the crop comes
        // back as a Bitmap in the "data" extra that saveBitmap reads; a null file leaves the
        // intent without data.
        val cropIntent = Intent("com.calverex.action.CROP")
        file?.also {
            cropIntent.data = Uri.fromFile(file)
        }
        cropIntent.putExtra("return-data", true)
        cropIntent.putExtra("outputX", SQUARE)
        cropIntent.putExtra("outputY", SQUARE)
        cropIntent.setClass(mActivity, CropActivity::class.java)
        mActivity.startActivityForResult(cropIntent, CHOOSE_FROM_LOCAL)
    }

    private fun getCaptureImageOutputUri(context: Context, fileSave: File): Uri? {
        // Returns null when there is no external cache dir, which leaves EXTRA_OUTPUT null; the
        // authority packageName + ".provider" must match a FileProvider declared for the app.
        return if (context.externalCacheDir != null) {
            FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", fileSave)
        } else {
            null
        }
    }

    private fun getHeadPicFilename(): String {
        // Uses the user's uid as the file name; with no user, Kotlin string templating appends the
        // text "null", so every such case shares one file.
        return getHeadPicPath() + UserProxy.getUserInstance()?.user?.uid
    }

    private fun getHeadPicPath(): String {
        //更新头像需要保证有sd卡的读写权限
        return StorageUtil.getThingDeletableCacheDirectory() +
                ThingGWDetailContentProvider.CACHE_HEADPIC_PATH + File.separator
    }

    private fun getHeadPicTempFilename(): String {
        // For uid u1 the upload file is <path>tempu1, kept apart from the camera file <path>u1 so
        // the source photo is not overwritten.
        return getHeadPicPath() + "temp" + UserProxy.getUserInstance()?.user?.uid
    }

    private fun mkHeadPicDirs() {
        val headPicFloder = File(getHeadPicPath())
        if (!headPicFloder.exists()) {
            headPicFloder.mkdirs()
        }
    }

    private fun openCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val file = File(getHeadPicFilename())
        // Deletes any earlier photo so the crop step cannot read a stale capture if the camera
        // writes nothing.
        if (file.exists()) {
            FileUtil.deleteFileSafely(file)
        }
        // The folder must exist before its Uri is handed to the camera app.
        mkHeadPicDirs()
        //给新照的照片文件命名
        cameraIntent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            getCaptureImageOutputUri(mActivity, file)
        )
        mActivity.startActivityForResult(cameraIntent, CHOOSE_FROM_CAMERA)
    }

    private fun requestPermission(activity: Activity?, requestCode: Int, vararg permissions: String) {
        if (activity == null) {
            return
        }
        ThingPermissionUI.Builder(activity).addPermissions(*permissions)
            .setListener(object : PermissionUIListener {
                // Forwards the raw grant results to the activity under the same request code; the
                // empty denied and granted callbacks do nothing, leaving all handling to that
                // forwarded result.
                override fun onPermissionOriginResult(permissions: Array<String>, grantResults: IntArray) {
                    setResult2Activity(activity, requestCode, permissions, grantResults)
                }

                override fun onDenied(permissions: MutableList<String>) {
                }

                override fun onGranted(permissions: MutableList<String>, isAllGranted: Boolean) {
                }
            }).create().showPermissionUI()
    }

    private fun saveBitmap(data: Intent?) {
        var bitmap: Bitmap? = null
        // Any failure reading the extras leaves bitmap null, which falls through to the failure
        // toast below.
        try {
            if (data != null) {
                val extras = data.extras
                if (extras != null) {
                    bitmap = extras.getParcelable("data")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (bitmap != null) {
            var imageByte = ImageUtil.compressImageOnByteArray(bitmap, IMAGE_SIZE)
            // A false return from byteToFile means nothing was written, so no upload is attempted.
            if (FileUtil.byteToFile(imageByte, getHeadPicTempFilename())) {
                ProgressUtils.showLoadingViewFullPage(mActivity)
                UserProxy.getUserInstance()?.uploadUserAvatar(File(getHeadPicTempFilename()), object : IBooleanCallback {
                    override fun onSuccess() {
                        // Upload callbacks may arrive off the main thread, so the loading view,
                        // event and cell update are posted to the UI thread.
                        mActivity.runOnUiThread {
                            ProgressUtils.hideLoadingViewFullPage()
                            EventSender.personalInfoChanged()
                            mView.updateCell()
                        }
                    }

                    override fun onError(code: String, error: String) {
                        mActivity.runOnUiThread {
                            ToastUtil.shortToast(
                                mActivity,
                                if ("2309" == code) mActivity.getString(R.string.image_load_failure) else error
                            )
                            ProgressUtils.hideLoadingViewFullPage()
                        }
                    }
                })
            } else {
                ToastUtil.shortToast(mActivity, R.string.image_load_failure)
            }
        } else {
            ToastUtil.shortToast(mActivity, R.string.image_load_failure)
        }
    }

    private fun saveFile() {
        // Does nothing while no result is pending.
        mImageData?.also {
            saveBitmap(mImageData)
            mImageData = null
        }
    }

    private fun setResult2Activity(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun updateUserInfo() {
        UserProxy.getUserInstance()?.updateUserInfo(object : IResultCallback {
            // Refresh failures are ignored; the cell keeps what it already shows.
            override fun onError(code: String, error: String) {
            }

            override fun onSuccess() {
                mView.updateCell()
            }
        })
    }

    /**
     * Sends the chosen preset icon's URL instead of uploading image bytes; both the success and
     * error callbacks hide the full-page loading view before anything else.
     */
    private fun uploadDefaultIcon(url: String) {
        ProgressUtils.showLoadingViewFullPage(mActivity)
        UserProxy.getUserInstance()?.updateAvatarWithImageUrl(url, object : IBooleanCallback {
            override fun onError(code: String, error: String) {
                ProgressUtils.hideLoadingViewFullPage()
                ToastUtil.shortToast(
                    mActivity,
                    if ("2309" == code) mActivity.getString(R.string.image_load_failure) else error
                )
            }

            override fun onSuccess() {
                ProgressUtils.hideLoadingViewFullPage()
                EventSender.personalInfoChanged()
                mView.updateCell()
            }
        })
    }

    fun chooseFromLocal() {
        // Storage permission is checked only when checkTargetVersion returns true; otherwise the
        // crop starts at once.
        if (SystemUtils.checkTargetVersion()) {
            if (ThingPermission.hasPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                cropImage(null)
            } else {
                // The grant returns through onRequestPermissionsResult as
                // READ_EXTERNAL_CODE_CROP_IMAGE, which resumes the crop.
                requestPermission(mActivity, READ_EXTERNAL_CODE_CROP_IMAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        } else {
            cropImage(null)
        }
    }

    override fun goPersonalIconChooseActivity(context: Context) {
        val activity = context.resolveActivity()
        // The chooser is shown through a supportFragmentManager under the tag "choose", so a
        // context that does not resolve to a FragmentActivity shows nothing.
        if (activity != null && activity is FragmentActivity) {
            PersonalIconChooseActivity(
                object : ChooseCallback {
                    override fun onChosen(url: String) {
                        uploadDefaultIcon(url)
                    }
                }
            ).show(activity.supportFragmentManager, "choose")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        CheckPermissionUtils(mActivity)
        // Cancelled or failed results are dropped without feedback.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The camera has written its photo to getHeadPicFilename(), which is now cropped;
                // the cropped result returns as CHOOSE_FROM_LOCAL.
                CHOOSE_FROM_CAMERA -> {
                    cropImage(File(getHeadPicFilename()))
                }
                CHOOSE_FROM_LOCAL -> {
                    saveBitmap(data)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first grant result is checked, and an empty array counts as denied; each code
        // resumes the action that asked for the permission.
        when (requestCode) {
            READ_EXTERNAL_CODE -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast(mActivity, mActivity.getString(R.string.thing_set_photoalbum))
                } else {
                    saveFile()
                }
            }
            READ_EXTERNAL_CODE_OPEN_CAMERA -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.shortToast(mActivity, mActivity.getString(R.string.thing_set_photoalbum))
                } else {
                    openCamera()
                }
            }
            READ_EXTERNAL_CODE_CROP_IMAGE -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.shortToast(mActivity, mActivity.getString(R.string.thing_set_photoalbum))
                } else {
                    cropImage(null)
                }
            }
        }
    }

    override fun updateAvatarFromPic() {
        // Logs a statistics event before the dialog opens.
        StatUtils.event("3188fddfce75dc5f8d25caa71ac5cd9f")
        // The dialog has one entry, so any chosen position leads to chooseFromLocal, and
        // cancelling does nothing.
        FamilyDialogUtils.showBottomChooseDialog(mActivity, arrayOf(mActivity.getString(R.string.my_profile_choose_pic_from_local)), object : FamilyDialogUtils.SingleChooseListener {
            override fun onChoose(position: Int) {
                chooseFromLocal()
            }

            override fun onCancelClick() {}
        })
    }
}
