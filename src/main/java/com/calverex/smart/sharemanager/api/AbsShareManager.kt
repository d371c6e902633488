/*
 * Declares, without implementing, the share channels a share manager must provide: clipboard copy,
 * email, SMS, file, image, text, the system chooser and WeChat, plus lookups for the email app and
 * the WeChat app id. launchSharePlatform takes a ShareType, so callers can name a channel instead
 * of calling a channel method.
 */
package com.calverex.smart.sharemanager.api

import android.app.Activity
import android.content.Context
import com.calverex.smart.sharemanager.constant.ShareType

/** The share ways a share manager offers (ShareManager). */
abstract class AbsShareManager {
    abstract fun checkEmailApkExist(emailPackageName: String?): Boolean
    abstract fun doShareByCopy(shareContent: String)
    abstract fun doShareByEmail(context: Context, shareContent: String)
    /**
     * This email overload needs an Activity and takes a title and an email URL, and its content
     * may be null.
     */
    abstract fun doShareByEmail(context: Activity, shareTitle: String, shareContent: String?, emailUrl: String)
    abstract fun doShareByFile(context: Activity, filePath: String)
    abstract fun doShareByImage(context: Activity, imagePath: String)
    abstract fun doShareBySms(context: Context, shareContent: String)
    /**
     * This SMS overload also takes the recipients' phones as one string.
     */
    abstract fun doShareBySms(context: Context, shareContent: String, phones: String)
    abstract fun doShareBySystemDefault(context: Context, shareContent: String)
    abstract fun doShareByText(context: Activity, shareContent: String)
    abstract fun doShareByWeChat(shareContent: String)
    abstract fun getEmailPackage(): String
    /**
     * The WeChat app id may be null.
     */
    abstract fun getWxAppId(): String?
    abstract fun initWxShare(wxAppKey: String?)
    abstract fun isWxInstalled(): Boolean
    abstract fun launchSharePlatform(context: Activity, selectType: ShareType, shareContent: String)
}
