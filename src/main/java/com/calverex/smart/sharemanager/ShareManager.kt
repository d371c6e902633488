/*
 * Turns share requests into Android intents, clipboard writes or calls to a separately registered
 * share service. launchSharePlatform maps a ShareType to one of the doShareBy methods. Text, image
 * and file shares open a chooser started for a result, while SMS and system-default shares use
 * plain startActivity. Image and file paths become content URIs through ThingUniFileProvider, and
 * the receiving app is granted read access to them. Email targets come from the brand arrays,
 * picked by the lowercased device brand, and the companion object holds one shared instance.
 */
package com.calverex.smart.sharemanager

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool
import com.calverex.smart.api.MicroContext
import com.calverex.smart.share.api.AbsChinaShareService
import com.calverex.smart.sharemanager.api.AbsShareManager
import com.calverex.smart.sharemanager.constant.ShareType
import com.calverex.smart.utils.ToastUtil
import java.io.File
import java.net.URI
import java.util.Locale

class ShareManager : AbsShareManager() {

    private val TAG = "ShareManager"

    /**
     * Each array holds a package name at index 0 followed by activity class names. getEmailPackage
     * reads index 0, and doShareBySystemDefault pairs index 0 with index 1, or with index 2 as a
     * fallback for MIUI_PHONE.
     */
    private val MIUI_PHONE = arrayOf("com.android.email", "com.kingsoft.mail.compose.ComposeActivity", "com.wps.multiwindow.main.HomeActivity")

    //samsung_phone package activity
    private val SAMSUNG_PHONE = arrayOf("com.samsung.android.email.provider", "com.samsung.android.email.composer.activity.MessageCompose")

    //other_phone package activity
    private val NARMAL_PHONE = arrayOf("com.android.email", "com.android.email.activity.MessageCompose")

    /**
     * A null file returns null without calling the provider. Otherwise the URI comes from the
     * provider's default authority, and any exception it throws reaches the caller.
     */
    private fun getFileUri(context: Context, file: File?): Uri? {
        if (file == null) return null
        return ThingUniFileProvider.getUriForFileWithDefaultAuthor(context, file)
    }

    /**
     * A null argument falls back to the brand-chosen package from getEmailPackage, and an empty
     * name returns false without a lookup. NameNotFoundException from the package manager is
     * mapped to false.
     */
    override fun checkEmailApkExist(emailPackageName: String?): Boolean {
        val packageName = emailPackageName ?: getEmailPackage()
        if (TextUtils.isEmpty(packageName)) return false
        return try {
            MicroContext.getApplication().packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun doShareByCopy(shareContent: String) {
        // This uses the application context, so no Activity is needed, and the clip is stored with
        // a null label.
        val clip = MicroContext.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clip.setPrimaryClip(ClipData.newPlainText(null, shareContent))
        ToastUtil.showToast(MicroContext.getApplication(), R.string.thing_copied)
    }

    override fun doShareByEmail(context: Context, shareContent: String) {
        // Delegates with isEmail set to true, so the plain-text intent is pointed at the brand's
        // email compose activity.
        doShareBySystemDefault(context, shareContent, true)
    }

    override fun doShareByFile(context: Activity, filePath: String) {
        val file: File = try {
            File(URI(filePath))
        } catch (e: Exception) {
            e.printStackTrace()
            File(filePath)
        }
        val fileUri = try {
            getFileUri(context, file)
        } catch (e: Exception) {
            getFileUri(context, File(filePath.replace("file://", "")))
        }
        var type = "*/*"
        if (file.extension.equals("mp4", ignoreCase = true) || file.extension.equals("mov", ignoreCase = true)) {
            type = "video/*"
        }

        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        intent.type = type
        // Without the read grant the chosen app could not open the provider's content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val chooser = Intent.createChooser(intent, context.getString(R.string.action_more))
        // 1001 is the request code, so the result returns to this Activity's onActivityResult. The
        // image and text shares use the same code.
        context.startActivityForResult(chooser, 1001)
    }

    override fun doShareByImage(context: Activity, imagePath: String) {
        val intent = Intent(Intent.ACTION_SEND)
        val file: File = try {
            File(URI(imagePath))
        } catch (e: Exception) {
            e.printStackTrace()
            File(imagePath)
        }
        // This follows the same parse-then-strip fallback as doShareByFile but calls the provider
        // directly rather than through getFileUri.
        val fileUri = try {
            // util方法转URI
            ThingUniFileProvider.getUriForFileWithDefaultAuthor(context, file)
        } catch (e: Exception) {
            // retry with the "file://" prefix stripped
            ThingUniFileProvider.getUriForFileWithDefaultAuthor(context, File(imagePath.replace("file://", "")))
        }
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        // The MIME type is fixed at image/png whatever the file extension. Unlike the file share,
        // no NEW_TASK flag is added.
        intent.type = "image/png"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, context.getString(R.string.action_more))
        context.startActivityForResult(chooser, 1001)
    }

    override fun doShareBySms(context: Context, shareContent: String) {
        // An "smsto:" URI with no number leaves the recipient for the SMS app to ask for. If no
        // app handles the intent, the error is logged and nothing is shown.
        val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
        sendIntent.putExtra("sms_body", shareContent)
        try {
            context.startActivity(sendIntent)
        } catch (e: ActivityNotFoundException) {
            L.e(TAG, e.message)
        }
    }

    override fun doShareBySystemDefault(context: Context, shareContent: String) {
        doShareBySystemDefault(context, shareContent, false)
    }

    override fun doShareByText(context: Activity, shareContent: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
        shareIntent.type = "text/plain"
        val shareApp = Intent.createChooser(shareIntent, context.getString(R.string.action_more))
        context.startActivityForResult(shareApp, 1001)
    }

    override fun doShareByWeChat(shareContent: String) {
        // All the work is delegated to the share service found by its interface's class name.
        val service: AbsChinaShareService = MicroContext.getServiceManager()
                .findServiceByInterface<AbsChinaShareService>(AbsChinaShareService::class.java.name)
        service.shareTextByWx(shareContent)
    }

    override fun getEmailPackage(): String {
        // The brand is lowercased and matched by substring, with "samsung" checked before
        // "xiaomi". Every other brand uses NARMAL_PHONE.
        val nowPhone = Build.BRAND.lowercase(Locale.getDefault())
        return when {
            nowPhone.contains("samsung") -> SAMSUNG_PHONE[0]
            nowPhone.contains("xiaomi") -> MIUI_PHONE[0]
            else -> NARMAL_PHONE[0]
        }
    }

    override fun getWxAppId(): String? {
        // Reads the "wxAppKey" entry from ThirdPartyTool, and the result may be null.
        return ThirdPartyTool.getString("wxAppKey")
    }

    override fun initWxShare(wxAppKey: String?) {
        // An explicit key takes precedence over the configured one. When both are null, only an
        // error is logged and the service is not initialized.
        val appKey = wxAppKey ?: getWxAppId()
        if (appKey != null) {
            val service: AbsChinaShareService = MicroContext.getServiceManager()
                    .findServiceByInterface<AbsChinaShareService>(AbsChinaShareService::class.java.name)
            service.wxShareInit(appKey, true)
        } else {
            L.e(TAG, "wxAppKey is null， Please add WeChat's AppKey")
        }
    }

    override fun isWxInstalled(): Boolean {
        val service: AbsChinaShareService? = MicroContext.getServiceManager()
                .findServiceByInterface<AbsChinaShareService>(AbsChinaShareService::class.java.name)

        // The service is typed as nullable here, so a missing service yields false.
        return service?.isWxInstalled() ?: false
    }

    /**
     * For TYPE_IMAGE and TYPE_FILE, shareContent is treated as a path. Any other ShareType does
     * nothing.
     */
    override fun launchSharePlatform(context: Activity, selectType: ShareType, shareContent: String) {
        when (selectType) {
            ShareType.TYPE_WX -> doShareByWeChat(shareContent)
            ShareType.TYPE_SMS -> doShareBySms(context, shareContent)
            ShareType.TYPE_COPY -> doShareByCopy(shareContent)
            ShareType.TYPE_EMAIL -> doShareByEmail(context, shareContent)
            ShareType.TYPE_IMAGE -> doShareByImage(context, shareContent)
            ShareType.TYPE_TEXT -> doShareByText(context, shareContent)
            ShareType.TYPE_MORE -> doShareBySystemDefault(context, shareContent)
            ShareType.TYPE_FILE -> doShareByFile(context, shareContent)
            else -> {}
        }
    }

    /**
     * Exceptions raised while choosing the email component are swallowed, so the chooser still
     * opens with whatever component was already set.
     */
    private fun doShareBySystemDefault(context: Context, shareContent: String, isEmail: Boolean) {
        val sharingIntent = Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_EMAIL, "")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
        sharingIntent.type = "text/plain"
        if (isEmail) {
            try {
                val nowPhone = Build.BRAND.lowercase(Locale.getDefault())
                when {
                    nowPhone.contains("samsung") -> {
                        sharingIntent.setClassName(SAMSUNG_PHONE[0], SAMSUNG_PHONE[1])
                    }
                    nowPhone.contains("xiaomi") -> {
                        sharingIntent.setClassName(MIUI_PHONE[0], MIUI_PHONE[1])
                        // With flags 0, resolveActivity returns null when the explicit component
                        // is not installed. In that case the second activity name in the same
                        // package is tried.
                        val resolvedActivity = context.packageManager.resolveActivity(sharingIntent, 0)
                        if (resolvedActivity == null) {
                            sharingIntent.setClassName(MIUI_PHONE[0], MIUI_PHONE[2])
                        }
                    }
                    else -> {
                        sharingIntent.setClassName(NARMAL_PHONE[0], NARMAL_PHONE[1])
                    }
                }
            } catch (e: Exception) {
            }
        }
        // The chooser has an empty title and is started without a request code, so no result comes
        // back.
        context.startActivity(Intent.createChooser(sharingIntent, ""))
    }

    override fun doShareByEmail(context: Activity, shareTitle: String, shareContent: String?, emailUrl: String) {
        val shareIntent = Intent(Intent.ACTION_SENDTO)
        // emailUrl becomes the mailto recipient, and a null shareContent is sent as an empty body.
        // The result returns under request code 1001.
        shareIntent.data = Uri.parse("mailto:$emailUrl")
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent ?: "")
        val shareApp = Intent.createChooser(shareIntent, "email")
        context.startActivityForResult(shareApp, 1001)
    }

    override fun doShareBySms(context: Context, shareContent: String, phones: String) {
        // phones is appended directly to the URI, so "12345" gives "smsto:12345". Otherwise this
        // behaves like the single-argument SMS share.
        val sendIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phones"))
        sendIntent.putExtra("sms_body", shareContent)
        try {
            context.startActivity(sendIntent)
        } catch (e: ActivityNotFoundException) {
            L.e(TAG, e.message)
        }
    }

    companion object {
        /**
         * The instance is created eagerly, but the constructor stays public, so other instances
         * can still be made.
         */
        val instance: ShareManager = ShareManager()
    }
}
