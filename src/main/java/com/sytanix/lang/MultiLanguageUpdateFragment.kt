/*
 * Fetches a system property and loads a translated strings file for the current language, then
 * tells langDownloadListener it may continue. The property's refresh value becomes timeTag, which
 * names the local file; if that file is missing it is downloaded through DownloadIntentService,
 * otherwise it is parsed at once. Download progress comes back as DownloadFileEvent on the main
 * thread, and onEvent reads the same timeTag to find and parse the file. Parsing and the listener
 * call run on an IO dispatcher.
 */
package com.sytanix.lang

import com.sytanix.baselib.download.DownloadFileEvent
import com.sytanix.baselib.download.DownloadIntentService
import com.sytanix.baselib.utils.AppBaseUtils
import com.sytanix.baselib.utils.LanguageUtils
import com.sytanix.baselib.utils.LogTools
import com.sytanix.basesdk.system.model.GetSystemPropertyBean
import com.sytanix.baseui.databinding.LayoutNoContentBinding
import com.sytanix.baseui.fragment.mvvm.FuncFragment
import com.sytanix.common.autoservice.ILangService
import com.sytanix.common.viewmodel.CommonViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MultiLanguageUpdateFragment :
    FuncFragment<CommonViewModel, LayoutNoContentBinding>() {


    override fun layoutContentId(): Int = com.sytanix.baseui.R.layout.layout_no_content

    var langDownloadListener: ILangService.LangDownloadListener? = null
    override fun initData() {
        super.initData()

        mViewModel.successCall<GetSystemPropertyBean.Result?>(GetSystemPropertyBean.Send()) {
            LogTools.debug(TAG, "MultiLanguageUpdate start ${AppBaseUtils.toJson(it)}")
            // A null or empty refresh value falls back to the fixed tag "ps", so the file lookup
            // always has a tag.
            var lang = it?.property?.i18n_android_refresh
            if(!lang.isNullOrEmpty()){
                timeTag = lang!!
            } else {
                timeTag = "ps"
            }


            // Existence is checked per tag, so a new refresh value such as "v2" finds no file and
            // downloads again.
            if (!LanguageUtils.getLangFile(timeTag).exists()) {
                LogTools.debug(TAG, "MultiLanguageUpdate start download $timeTag")
                val url = "${it?.property?.i18n_android_dir}values-${LanguageUtils.getLangDir()}/strings.xml"
                startDownload(url, timeTag)
            } else {
                LogTools.debug(TAG, "MultiLanguageUpdate start not download $timeTag")
                // The listener is called from the IO thread, not the main thread.
                mViewModel.launch {
                    withContext(Dispatchers.IO){
                        LanguageUtils.fileToMap(LanguageUtils.getLangFile(timeTag))
                        langDownloadListener?.onSuccess()
                    }
                }

            }
        }
    }

    /**
     * Must be set before a download starts, because onEvent uses it to locate the finished file.
     */
    var timeTag:String = ""
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownloadFileEvent) {
        LogTools.debug(TAG, "DownloadFile progress:${event.progress}")
        // Progress from 0 to 99 only logs, and 100 with no file on disk does nothing.
        if (event.progress == 100 && LanguageUtils.getLangFile(timeTag).exists()) {
            mViewModel.launch {
                withContext(Dispatchers.IO){
                    LanguageUtils.fileToMap(LanguageUtils.getLangFile(timeTag))
                    langDownloadListener?.onSuccess()
                }
            }

        } else if (event.progress < 0) {
            // A negative progress still reports success, so the caller carries on without new
            // strings.
            langDownloadListener?.onSuccess()
        }
    }

    /**
     * start download
     */
    private fun startDownload(url: String, timeTag: String) {
        val fileName: String = LanguageUtils.getLangFileName(timeTag)
        val path: String = LanguageUtils.getLangFileDir()
        DownloadIntentService.start(requireActivity(), url, path, fileName)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopDownload()
    }

    /**
     * 停止下载操作
     */
    private fun stopDownload() {
        DownloadIntentService.stop(requireActivity())
    }
}
