/*
 * Helper functions held in a companion object: a persisted privacy-read flag, breed search,
 * permission and notification checks, fountain and heating mode lists, agreement text with two
 * clickable links, a shared-device test and navigation to notification settings. readPrivacy
 * stores a flag under READ_PRIVACY, and isReadPrivacy reads it back as false until the first
 * write. The mode builders return a new list on each call. The permission checks query the current
 * grant state every time.
 */
package com.sytanix.main.utils

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.SPUtils
import com.sytanix.basesdk.device.bean.PSDevice
import com.sytanix.basesdk.pet.bean.Breed
import com.sytanix.basesdk.product.waterfountain.bean.FountainMode
import com.sytanix.basesdk.usercenter.UserCenterConst
import com.sytanix.common.utils.UserManager
import com.sytanix.main.R
import pub.devrel.easypermissions.EasyPermissions

class MainUtil {

    companion object {
        /**
         * Preference key shared by readPrivacy and isReadPrivacy.
         */
        const val READ_PRIVACY = "READ_PRIVACY"

        fun readPrivacy() {
            val context = AppContext.getInstance().context
            SPUtils.put(context, READ_PRIVACY, true)
        }

        fun isReadPrivacy(): Boolean {
            val context = AppContext.getInstance().context
            // Returns false when the key was never written. The cast relies on the stored value
            // being a Boolean, as readPrivacy writes it.
            return SPUtils[context, READ_PRIVACY, false] as Boolean
        }

        fun initJiGuangPush(context: Context, auth: Boolean, isDebug: Boolean) {

        }

        fun getJiGuangPushId(): String {
            return ""
        }


        /**
         * 模糊查询
         *
         * @param keyword 搜索信息
         * @param breeds 数据集
         */
        fun getSearchBreed(
            keyword: String,
            breeds: ArrayList<Breed>
        ): ArrayList<Breed> {
            var breed: Breed
            var result: ArrayList<Breed> = arrayListOf()
            val it: Iterator<Breed> = breeds.iterator()
            while (it.hasNext()) {
                breed = it.next()
                // The breed name and the keyword are both lowercased with the invariant locale.
                // Matching is by substring; a new list in input order is returned,
                // empty if nothing matches.
                if (breed.pet_breed_name.lowercase().contains(keyword.lowercase())) {
                    result.add(breed)
                }
            }
            return result
        }

        /*
     * 查看是否开启通知权限
     */
        fun areNotificationsEnabled(context: Context?): Boolean {
            // The !! means a null context throws NullPointerException instead of returning false.
            val manager = NotificationManagerCompat.from(context!!)
            return manager.areNotificationsEnabled()
        }

        /**
         * 是否有相册权限
         * @return Boolean
         */
        fun isHasReadPicPerm(context: Context): Boolean {
            // True only while READ_EXTERNAL_STORAGE is granted at the moment of the call.
            return if (EasyPermissions.hasPermissions(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                true
            } else {
                false
            }
        }

        /**
         * 是否有摄像头权限
         * @return Boolean
         */
        fun isHasCameraPerm(context: Context): Boolean {
            return if (EasyPermissions.hasPermissions(
                    context,
                    Manifest.permission.CAMERA
                )
            ) {
                true
            } else {
                false
            }
        }

        /**
         * 是否有蓝牙权限
         * @return Boolean
         */
        fun isHasBlueToothPerm(context: Context): Boolean {
            // From API 31 (S), both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted. On older
            // versions, both coarse and fine location are required instead. Missing any one of the
            // pair returns false.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!EasyPermissions.hasPermissions(
                        context,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                ) {
                    return false
                }
                true
            } else {
                if (!EasyPermissions.hasPermissions(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    return false
                }
                true
            }
        }


        /**
         * 饮水机模式
         *
         * @param context
         */
        fun getWaterFountainModes(context: Context): ArrayList<FountainMode> {
            // Builds a new list of three modes in the order smart, normal, night. Each mode pairs
            // a localized name, a key string, a two-entry drawable array and false.
            val modes = ArrayList<FountainMode>()
            //智能
            val smart_res =
                intArrayOf(R.drawable.ic_intermittent, R.drawable.ic_intermittent)
            //持续
            val continue_res = intArrayOf(R.drawable.ic_fountain, R.drawable.ic_fountain)
            //夜间
            val night_res =
                intArrayOf(R.drawable.ic_moon_white, R.drawable.ic_moon_white)
            modes.clear()
            modes.add(FountainMode(context.getString(com.sytanix.common.resource.R.string.jianjie_mode), "smart", smart_res, false))
            modes.add(
                FountainMode(
                    context.getString(com.sytanix.common.resource.R.string.ps_yongquan_mode),
                    "normal", continue_res, false
                )
            )
            modes.add(FountainMode(context.getString(com.sytanix.common.resource.R.string.no_disturb_mode), "night", night_res, false))
            return modes
        }

        /**
         * 饮水机模式2： 普通、智能
         *
         * @param context context
         */
        fun getWaterFountainModes2(context: Context): ArrayList<FountainMode> {
            // Builds two modes, normal first and intelligent second. Their key strings differ from
            // getWaterFountainModes, which uses "smart" for its smart mode.
            val modes = ArrayList<FountainMode>()
            //持续
            val continue_res =
                intArrayOf(com.sytanix.common.resource.R.drawable.ic_fountain, com.sytanix.common.resource.R.drawable.ic_fountain_dark)

            //智能
            val smart_res =
                intArrayOf(com.sytanix.common.resource.R.mipmap.ic_smart_mode_white, com.sytanix.common.resource.R.mipmap.ic_smart_mode_dark)
            modes.clear()
            modes.add(
                FountainMode(
                    context.getString(com.sytanix.common.resource.R.string.ps_yongquan_mode),
                    "normal", continue_res, false
                )
            )
            modes.add(FountainMode(context.getString(com.sytanix.common.resource.R.string.ps_smart_mode), "intelligent", smart_res, false))
            return modes
        }

        /**
         * 获取加热模式
         *
         * @param context context
         * @return
         */
        fun getHotModes(context: Context): ArrayList<FountainMode> {//给水器模式列表

            // A list holding only the hot mode, whose drawable array follows the same white/dark
            // pairing as getWaterFountainModes2.
            val modes = ArrayList<FountainMode>()
            val res = intArrayOf(
                com.sytanix.common.resource.R.drawable.ic_hot_mode_white,
                com.sytanix.common.resource.R.drawable.ic_hot_mode_dark
            )
            modes.clear()
            modes.add(FountainMode(context.getString(com.sytanix.common.resource.R.string.ps_hot_mode), "hot", res, false))
            return modes
        }

        /**
         * 富文本设置
         * @param mTextView TextView
         */
        fun setSpan(mTextView: TextView) {
            // Allows up to 50 lines so the whole agreement text can wrap instead of being cut.
            mTextView.maxLines = 50 //设置最大行数
            val context = mTextView.context

            //  注册协议  利用*去获取子string的index
            val content =
                context.getString(com.sytanix.common.resource.R.string.privacy_step1) + "*" +
                        context.getString(com.sytanix.common.resource.R.string.user_protocol_backup) + "*" +
                        context.getString(com.sytanix.common.resource.R.string.and) + "*" +
                        context.getString(com.sytanix.common.resource.R.string.privacy_protocol_backup) + "*" +
                        context.getString(com.sytanix.common.resource.R.string.privacy_step2)

            //  利用*去获取子string的index  user_protocol  privacy_agreement
            val indexs = ArrayList<Int>()
            // Records the index of every '*'. At least four markers are needed, otherwise
            // indexs[3] throws. A '*' inside any localized piece would shift which text becomes
            // clickable.
            var index = 0
            for (char in content) {
                if (char == '*') {
                    indexs.add(index)
                }
                index++
            }
            // Example: pieces "A", "B", "C", "D", "E" give content "A*B*C*D*E" with markers at 1,
            // 3, 5 and 7. The first link then spans [2,3), covering "B", and the second spans
            // [6,7), covering "D".
            val startIndex1 = indexs[0] + 1
            val endIndex1 = indexs[1]
            val startIndex2 = indexs[2] + 1
            val endIndex2 = indexs[3]
            //  设置完下标后再移除*
            val messageInfo = content.replace("*", " ")

            //样式
            val style: SpannableStringBuilder =
                SpannableStringBuilder(messageInfo)
            //设置整体字体大小
            style.setSpan(
                AbsoluteSizeSpan(
                    context.resources.getDimension(com.sytanix.common.resource.R.dimen.contentTextSize).toInt()
                ), 0,
                messageInfo.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            //点击 用户注册协议
            style.setSpan(
                object : ClickableSpan() {
                    // The user agreement link opens the protocol page with no argument, while the
                    // privacy link passes PRIVACY_AGREEMENT.
                    override fun onClick(widget: View) {
                        UserManager.instance
                            .startProtocolPage()
                    }

                    // Replaces the default link drawing so both links use secondaryTextColor2 with
                    // an underline.
                    override fun updateDrawState(ds: TextPaint) { //设置文字的颜色
                        ds.color =
                            context.resources.getColor(com.sytanix.common.resource.R.color.secondaryTextColor2)
                        ds.isUnderlineText = true //设置下划线文字
                    }
                }, startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            //点击 和隐私协议
            style.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    UserManager.instance
                        .startProtocolPage(UserCenterConst.PRIVACY_AGREEMENT)
                }

                override fun updateDrawState(ds: TextPaint) { //设置文字的颜色
                    ds.color =
                        context.resources.getColor(com.sytanix.common.resource.R.color.secondaryTextColor2)
                    ds.isUnderlineText = true //设置下划线文字
                }
            }, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // LinkMovementMethod routes taps on the text to the ClickableSpan handlers; without it
            // the links would not respond.
            mTextView.movementMethod = LinkMovementMethod.getInstance()
            mTextView.text = style
        }


        /**
         * 判断是否为分享的
         *
         * @return
         */
        fun isShared(psDevice: PSDevice): Boolean {
            // A device counts as shared when its bind_user_id differs from the current account id
            // converted to Int. A device bound to the current account returns false.
            return psDevice.bind_user_id != UserManager.instance.getAccountId().toInt()
        }

        /**
         * 去系统的通知设置页
         */
        fun startNotificationSetting(activity: Activity) {
            val applicationInfo: ApplicationInfo = activity.applicationInfo
            // First tries the app's notification settings screen. The package name goes under both
            // the app_package and android.provider.extra.APP_PACKAGE keys, and the uid is added
            // too, because different platform versions read different extras.
            try {
                val localIntent = Intent()
                localIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                localIntent.putExtra("app_package", applicationInfo.packageName)
                localIntent.putExtra(
                    "android.provider.extra.APP_PACKAGE",
                    applicationInfo.packageName
                )
                localIntent.putExtra("app_uid", applicationInfo.uid)
                activity.startActivity(localIntent)
            } catch (e: Exception) {
                val localIntent = Intent()
                localIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                localIntent.data = Uri.fromParts("package", applicationInfo.packageName, null)
                activity.startActivity(localIntent)
            }
        }

        /**
         * 判断是否用来通知权限
         * @return
         */
        fun isNotificationsEnabled(activity: Activity): Boolean {
            val notificationManager: NotificationManager =
                activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Below API 24 (N), no check is made and true is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return notificationManager.areNotificationsEnabled()
            }
            return true
        }
    }
}
