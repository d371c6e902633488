/*
 * Holds the shared helpers of the user-center screens. It reads and updates the signed-in user
 * through SdkUserCenterUtil, and keeps a hashed password and login-day flags in SharedPreferences
 * via SPUtils. It masks emails, picks a display name, and loads avatars into image views. It
 * builds clickable agreement text and checks the format of verification codes, phones, emails and
 * passwords, optionally showing a toast. It also filters countries and formats phone input into
 * 3-4-4 groups.
 */
package com.sytanix.usercenter.utils

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.sytanix.baselib.utils.AppContext
import com.sytanix.baselib.utils.Md5
import com.sytanix.baselib.utils.SPUtils
import com.sytanix.baselib.utils.ValidateUtils
import com.sytanix.basesdk.usercenter.UserCenterConst
import com.sytanix.basesdk.usercenter.bean.Country
import com.sytanix.basesdk.usercenter.bean.User
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.basesdk.utils.SdkUserCenterUtil
import com.sytanix.baseui.utils.ToastUtil
import com.sytanix.baseui.utils.ext_loadCircleImage
import com.sytanix.baseui.utils.ext_loadImage
import com.sytanix.baseui.utils.res_bg_empty_circle
import com.sytanix.baseui.view.CircleImageView
import com.sytanix.common.resource.R
import com.sytanix.common.utils.UserManager
import com.sytanix.usercenter.ui.activity.AgreementActivity
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern

class UserCenterUtil {

    companion object {

        const val TAG = "UserCenterUtil"

        const val PASSWORD = "password"

        const val REGION_CODE_ZH = "zh-cn"

        const val REGION_CODE_EN = "en-us"

        const val INPUT_TYPE_EMAIL = "email"

        const val INPUT_TYPE_PHONE = "phone"

        const val INPUT_TYPE_PASSWORD = "password"

        const val INPUT_TYPE_VFCODE = "vfcode"

        const val INPUT_TYPE_ACCOUNT = "account"


        /**
         * Every read and write goes to SdkUserCenterUtil, so the setters below must assign the
         * changed object back here for the change to be stored; null is passed through when no
         * user is signed in.
         */
        private var user: User?
            get() = SdkUserCenterUtil.getUser()
            set(value) {
                SdkUserCenterUtil.setUser(value)
            }


        /**
         * Stored under the key "password"; isPasswordCorrect compares it against encryptPassword
         * output, so whatever is written here must already be in that encrypted form.
         */
        var password: String
            get() = SPUtils.get(AppContext.getInstance().context, PASSWORD, "") as String
            set(name) {
                SPUtils.put(AppContext.getInstance().context, PASSWORD, name)
            }


        fun blurEmailAccount(email: String): String {

            var formatEmailAccount = email

            if (!TextUtils.isEmpty(email) && email.contains("@")) {

                val emails: List<String> = email.split("@")
                if (emails.size > 1) {
                    val prefixEmail: String = emails[0]//邮箱前缀
                    val suffixEmail = emails[1]//邮箱后缀

                    if (prefixEmail.length >= 1 && prefixEmail.length < 5) {
                        formatEmailAccount = prefixEmail.substring(0, 1) + "****@" + suffixEmail
                    } else if (prefixEmail.length > 4) {
                        formatEmailAccount = prefixEmail.substring(0, 4) + "****@" + suffixEmail
                    }
                }

            }
            return formatEmailAccount
        }

        fun getEmail(): String {
            return user?.email ?: ""
        }

        fun getPhone(): String {
            return user?.phone_number ?: ""
        }

        fun getAccountId(): String {
            return user?.id?.toString() ?: ""
        }

        fun getCountryCode(): String {
            return user?.country?.code ?: ""
        }

        fun getPicUrl(): String {
            return user?.avatar_url ?: ""
        }

        fun getNickName(): String {
            return user?.username ?: ""
        }

        /**
         * Falls back from username to phone, then email, then the first eight characters of the
         * UserManager account id. An id of eight characters or fewer yields an empty name.
         */
        fun getShowNickname(): String {

            val nickname: String
            if (getNickName().isNotEmpty()) {
                nickname = getNickName()
            } else if (getPhone().isNotEmpty()) {
                nickname = getPhone()
            } else if (getEmail().isNotEmpty()) {
                nickname = getEmail()
            } else {
                val localeId = UserManager.getInstance().accountId
                nickname =
                    if (localeId.isNotEmpty() && localeId.length > 8)
                        localeId.substring(0, 8)
                    else
                        ""
            }
            return nickname
        }


        fun setEmail(email: String) {
            // also returns the same object after mutation, or null with no user, and the
            // assignment pushes it back through SdkUserCenterUtil.setUser.
            user = user?.also { it.email = email }

        }

        fun setPhone(phone: String) {
            user = user?.also { it.phone_number = phone }
        }

        fun setPicUrl(picUrl: String) {
            user = user?.also { it.avatar_url = picUrl }
        }

        fun setNickName(nickname: String) {
            // Writes the nick field, while getNickName reads username.
            user = user?.also { it.nick = nickname }

        }

        /**
         * With isUpdate set, any query string is replaced by the current time so the image is
         * fetched again. For example "h/a.png?v=1" becomes "h/a.png?12345", and that new URL is
         * saved as the user's avatar. A URL without "?" is used as is even when isUpdate is true,
         * and an empty URL loads with only the empty-circle placeholder.
         */
        private fun showCircleAvatar(url: String, imageView: ImageView, isUpdate: Boolean = false) {
            var imageUrl = ""

            if (url.isNotEmpty()) {

                imageUrl =
                    if (isUpdate && url.contains("?")) {
                        val timeStamp = System.currentTimeMillis()
                        val splitUrl = url.split("?")[0]
                        setPicUrl(splitUrl + "?" + timeStamp)
                        splitUrl + "?" + timeStamp

                    } else url

            }

            // A CircleImageView already draws itself round, so it gets a plain load; any other
            // ImageView gets a circle-cropped load.
            if (imageView is CircleImageView) {
                imageView.ext_loadImage(imageUrl, res_bg_empty_circle)
            } else {

                imageView.ext_loadCircleImage(imageUrl, res_bg_empty_circle)
            }

        }

        fun showAvatar(imageView: ImageView, isUpdate: Boolean = false) {
            val url: String = getPicUrl()
            showCircleAvatar(url, imageView, isUpdate)
        }

        fun showAvatar(url: String, imageView: ImageView, isUpdate: Boolean = false) {
            showCircleAvatar(url, imageView, isUpdate)
        }

        fun showNickname(textView: TextView) {

            textView.text = getShowNickname()
        }


        /**
         * Leaves the view's existing text untouched when the user has no email.
         */
        fun showEmail(textView: TextView) {
            if (getEmail().isEmpty()) {
                return
            }

            val emailAccount = blurEmailAccount(getEmail())
            textView.text = emailAccount
        }


        /**
         * Splits the text at '*' marks into link segments: privacy between the first and second
         * star, and user agreement from the third star to the end, or to just before the fourth
         * star when more exist. For "A*B*C*D" the stars sit at 1, 3 and 5, so "B" spans 2 to 3 and
         * "D" spans 6 to 7. At least three stars are required, and more than three require a
         * fifth, because specialCharacterIndex is read by position without bounds checks.
         */
        fun setAgreementText(mTextView: TextView, activity: Activity, text: String = (activity.getString(R.string.agree_device_protocol) + "*" + activity.getString(R.string.privacy_protocol) + "*" + activity.getString(R.string.and) + "*" + activity.getString(R.string.user_protocol))) {

            mTextView.maxLines = 50

            val specialCharacterIndex = arrayListOf<Int>()//加星号的下标
            var index = 0
            for (i in text.indices) {
                if (text[i] == '*') {
                    specialCharacterIndex.add(index)
                }
                index++
            }


            val startIndex = specialCharacterIndex[0] + 1
            val endIndex = specialCharacterIndex[1]//不含该下标

            val startIndex2 = specialCharacterIndex[2] + 1
            var endIndex2 = text.length - 1

                    //如果大于3，则包含有三个协议的情况
            var startIndex3=0
            var endIndex3=0
            if (specialCharacterIndex.size > 3) {
                endIndex2 = specialCharacterIndex[3] - 1
                startIndex3 = specialCharacterIndex[3] + 1
                endIndex3 = specialCharacterIndex[4] - 1

            }



            // Each star becomes a space of the same length, so the indices found above still point
            // at the same characters.
            val replace = text.replace("*", " ")

            val spannableString = SpannableStringBuilder(replace)
            // The size span covers the whole string and sets an absolute size taken from the
            // contentTextSize dimension in pixels.
            spannableString.setSpan(AbsoluteSizeSpan(activity.resources.getDimension(R.dimen.contentTextSize).toInt()), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        AgreementActivity.launch(activity, UserCenterConst.PRIVACY_AGREEMENT)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Link segments keep the main text color instead of the default link
                        // color.
                        ds.color = mTextView.context.resources.getColor(R.color.mainTextColor)
                        ds.isUnderlineText = false//去掉下划线
                    }

                },
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        AgreementActivity.launch(activity, UserCenterConst.USER_AGREEMENT)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = mTextView.context.resources.getColor(R.color.mainTextColor)
                        ds.isUnderlineText = false//去掉下划线
                    }

                },
                startIndex2,
                endIndex2 + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // With five stars, as in "A*B*C*D*E*F" with stars at 1, 3, 5, 7 and 9, the second link
            // ends at "D" (6 to 7) and this third link covers "E" (8 to 9). It opens the same
            // USER_AGREEMENT page as the second link.
            if (specialCharacterIndex.size > 3) {
                spannableString.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            AgreementActivity.launch(activity, UserCenterConst.USER_AGREEMENT)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = mTextView.context.resources.getColor(R.color.mainTextColor)
                            ds.isUnderlineText = false//去掉下划线
                        }

                    },
                    startIndex3,
                    endIndex3 + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }


            mTextView.movementMethod = LinkMovementMethod.getInstance()//不设置 没有点击事件
            mTextView.text = spannableString
        }


        /**
         * Returns false, and optionally toasts the vfcode error string, when ValidateUtils rejects
         * the code.
         */
        fun checkVfCode(code: String, isShowToast: Boolean = true): Boolean {
            if (!ValidateUtils.validateVfcode(code)) {
                if (isShowToast)
                    ToastUtil.showToast(getInputErrorTipRes(INPUT_TYPE_VFCODE))
                return false
            }
            return true
        }

        /**
         * The pattern allows zero digits, so an empty string counts as numeric.
         */
        private fun isNumeric(str: String): Boolean {
            val pattern = Pattern.compile("[0-9]*")
            return pattern.matcher(str).matches()
        }


        /**
         * Spaces are removed first, so input already grouped by handlePhoneInput is checked as
         * bare digits. The stricter validatePhoneNo rule applies only when SdkGlobalManager
         * reports China; every region must then be all digits.
         */
        fun checkPhone(mobile: String, isShowToast: Boolean = true): Boolean {
            val phone = mobile.replace(" ", "")
            if (SdkGlobalManager.instance.isChina && !ValidateUtils.validatePhoneNo(phone)) {
                if (isShowToast)
                    ToastUtil.showToast(getInputErrorTipRes(INPUT_TYPE_PHONE))
                return false
            }
            if (!isNumeric(phone)) {
                if (isShowToast)
                    ToastUtil.showToast(getInputErrorTipRes(INPUT_TYPE_PHONE))
                return false
            }
            return true
        }


        /**
         * Maps an input type to its format-error string resource. INPUT_TYPE_ACCOUNT and any
         * unknown type map to 0.
         */
        fun getInputErrorTipRes(inputType: String): Int {
            return when (inputType) {
                INPUT_TYPE_EMAIL -> R.string.email_format_error
                INPUT_TYPE_PHONE -> R.string.phone_format_error
                INPUT_TYPE_PASSWORD -> R.string.password_format_error
                INPUT_TYPE_VFCODE -> R.string.vfcode_format_error
                else -> 0
            }
        }

        // 检测邮箱格式
        fun checkEmail(email: String, isShowToast: Boolean = true): Boolean {
            if (!ValidateUtils.validateEmail(email)) {
                if (isShowToast)
                    ToastUtil.showToast(getInputErrorTipRes(INPUT_TYPE_EMAIL))
                return false
            }
            return true
        }

        fun checkPassword(password: String, isShowToast: Boolean = true): Boolean {
            return checkPassword(password, getInputErrorTipRes(INPUT_TYPE_PASSWORD), isShowToast)
        }

        /**
         * Lets callers supply their own toast message while sharing
         * ValidateUtils.validatePassword.
         */
        fun checkPassword(password: String, @StringRes alertRes: Int, isShowToast: Boolean): Boolean {
            if (!ValidateUtils.validatePassword(password)) {
                if (isShowToast)
                    ToastUtil.showToast(alertRes)
                return false
            }
            return true
        }

        fun getOrderedCountries(): ArrayList<Country> {
            return SdkUserCenterUtil.getOrderedCountries()
        }

        /**
         * Case-insensitive substring match on countryName using the default locale; returns a new
         * list in the input order, and an empty keyword matches every country.
         */
        fun getSearchCountries(keyword: String, countrys: ArrayList<Country>): ArrayList<Country> {
            val results = ArrayList<Country>()
            for (country in countrys) {
                if (country.countryName.lowercase(Locale.getDefault()).contains(keyword.lowercase(Locale.getDefault()))) results.add(
                    country
                )
            }
            return results
        }

        fun getAccountType(account: String): Int {
            return SdkUserCenterUtil.getAccountType(account)
        }

        fun getVfType(account: String): Int {
            return SdkUserCenterUtil.getVfType(account)
        }


        /**
         * 判断密码是否正确
         */
        fun isPasswordCorrect(password: String): Boolean {
            return this.password == encryptPassword(password)
        }

        /**
         * Prepends the literal "0$" to the 32-character MD5 digest from Md5.digest32.
         */
        fun encryptPassword(password: String): String {
            return "0" + '$' + Md5.digest32(password)
        }

        /**
         * 记录登录时间
         */
        fun setLoginTime(loginTime: Long) {

            // Removes every check_login_one_day key, so the once-per-day flags restart counting
            // from the new login time.
            val iterator = SPUtils.getAll(AppContext.getInstance().context)
            iterator.entries.forEach {
                if (it.key.contains("check_login_one_day")) {
                    SPUtils.remove(AppContext.getInstance().context, it.key)
                }
            }

            SPUtils.put(AppContext.getInstance().context, "login_time", loginTime)
        }

        fun getLoginTime(): Long {

            // Returns 0 when no login time has been saved.
            return SPUtils.get(AppContext.getInstance().context, "login_time", 0L) as Long
        }

        /**
         * 距登录时间的天数相同时，只有第一次检查返回 true
         */
        fun checkLoginOneDay(): Boolean {

            //一天
            val day = 24 * 60 * 60 * 1000L
            // Whole days since login, using integer division: 30 hours after login gives 1. With
            // no saved login time this counts days since the epoch.
            val nowDay = (System.currentTimeMillis() - getLoginTime()) / day
            val flag = SPUtils.get(
                AppContext.getInstance().context,
                "check_login_one_day${nowDay}",
                true
            ) as Boolean
            // Missing keys default to true, so the first call for a given day number returns true
            // and stores false; later calls that day return false until setLoginTime clears the
            // keys.
            if (flag) {
                //只检查一次
                SPUtils.put(
                    AppContext.getInstance().context,
                    "check_login_one_day${nowDay}",
                    false
                )
            }
            return flag
        }

        /**
         * 处理电话号码输入 3-4-4
         */
        fun handlePhoneInput(oldText: String): String {

            // Spaces are stripped so that reformatting already formatted text does not double
            // them.
            val mText = oldText.replace(" ", "")

            if (mText.length <= 3) {
                return mText
            }
            var r = mText
            val p1 = mText.substring(0, 3) //获取前三个字符
            // Four to seven digits form two groups, as "1381234" gives "138 1234"; eight to eleven
            // form three, as "13812345678" gives "138 1234 5678". More than eleven digits are
            // returned without spaces.
            if (mText.length <= 7) {
                val p2 = mText.substring(3, mText.length)
                r = "$p1 $p2"
            } else if (mText.length <= 11) {
                val p2 = mText.substring(3, 7)//截取3-7 字符串
                val p3 = mText.substring(7, mText.length)
                r = "$p1 $p2 $p3"

            }
            return r
        }

    }


}
