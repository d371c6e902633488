/*
 * Declares the language-handling contract, from setup with a context through checking and showing
 * the language to downloading language resources. The outcome of a download is reported through
 * the nested listener.
 */
package com.sytanix.common.autoservice

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

interface ILangService {

    /**
     * 多语言初始化调用
     */
    fun init(context: Context)

    fun startLangListPage(activity: Activity)

    fun checkUserLang(activity: Activity)

    fun showCurrentLangType(textView: TextView)

    /**
     * The listener is nullable, so a caller may start a download without being told the result.
     */
    fun downloadLangSource(
        activity: FragmentActivity,
        langDownloadListener: LangDownloadListener?
    )

    interface LangDownloadListener {

        fun onSuccess()

        // The default body is empty, so an implementer only has to handle success.
        fun onFailed(code: Int, message: String) {}

    }

}
