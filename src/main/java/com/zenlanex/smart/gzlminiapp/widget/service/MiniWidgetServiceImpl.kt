package com.zenlanex.smart.gzlminiapp.widget.service

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppResultCallback
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidget
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerWidgetEvent
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder
import com.zenlanex.smart.gzlminiapp.widget.pop.GZLWidgetDialogActivity
import com.zenlanex.smart.gzlminiapp.widget.pop.GZLWidgetDialogControl
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLMiniWidgetDeployBuilder
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidget
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.thingmodule_annotation.ThingService
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService")
class MiniWidgetServiceImpl : AbsMiniWidgetService() {

    /**
     * Last url passed to openMiniWidgetDialog, compared against the next request to decide whether
     * throttling applies.
     */
    @JvmField
    var miniUrl: String? = null

    /**
     * Blocks the calling thread until the widget is built. Returns null when the context is
     * missing, the list is null or empty, or any entry is left with no id.
     */
    override fun createWidget(widgetCreatorBuilder: WidgetCreatorBuilder): IGZLMiniWidget? {
        return runBlocking {
            val context = widgetCreatorBuilder.context ?: return@runBlocking null
            val widgetList = widgetCreatorBuilder.widgets
            if (widgetList == null || widgetList.size == 0) {
                return@runBlocking null
            }
            return@runBlocking withContext(Dispatchers.IO) {
                val builder = GodzillaMiniWidget.Builder(context)
                for (miniAppBuilder in widgetList) {
                    var widgetId: String? = miniAppBuilder.name
                    val widgetCode = miniAppBuilder.version
                    // Entries with neither a name nor a code are skipped; a code alone is enough
                    // when its config supplies a path.
                    if (TextUtils.isEmpty(widgetId) && TextUtils.isEmpty(widgetCode)) {
                        continue
                    }
                    var androidPath: String? = null
                    var androidVersion: String? = null
                    var miniprogramId: String? = null
                    if (!widgetCode.isNullOrEmpty()) {
                        val result = GZLCodeConfig.getConfigResult(widgetCode)
                        // On a tablet, an entry whose config sets pad support to false is dropped;
                        // a null config keeps the entry.
                        if (GZLWrapper.isPad()) {
                            if (result.data != null && (result.data as CodeConfigInfo).isSupportPad == false) {
                                continue
                            }
                        }
                        miniprogramId = (result.data as CodeConfigInfo?)?.miniprogramId
                        // On success with a non-empty path, the also block stores that path in
                        // androidPath even if the version turns out empty; the version is appended
                        // only when both are present.
                        if (result.isSuccess && ((result.data as CodeConfigInfo?)?.miniprogramPath?.also { androidPath = it }?.isNotEmpty() == true) &&
                            (result.data as CodeConfigInfo?)?.miniprogramVersion?.also { androidVersion = it }?.isNotEmpty() == true
                        ) {
                            androidPath!!.let {
                                // "pages/a?x=1" becomes "pages/a?x=1&miniprogramVersion=2", while
                                // "pages/a" becomes "pages/a?miniprogramVersion=2".
                                if (it?.contains("?") == true) {
                                    androidPath = LoginUtils.concatThree(it, "&miniprogramVersion=", androidVersion!!)
                                } else {
                                    androidPath = LoginUtils.concatThree(it, "?miniprogramVersion=", androidVersion!!)
                                }
                            }
                        }
                    }

                    // The path resolved from the code config takes precedence over the given url
                    widgetId = if (androidPath.isNullOrEmpty()) widgetId else androidPath
                    // Unlike the other checks, this exits the whole withContext block with null
                    // and drops entries already added to the builder.
                    if (widgetId == null || widgetId.isEmpty()) {
                        return@withContext null
                    }
                    if (!widgetId.startsWith("godzilla://")) {
                        widgetId = if (miniprogramId == null) widgetId else miniprogramId + "/" + widgetId
                        widgetId = "godzilla://$widgetId"
                    }
                    val dbuilder = GZLMiniWidgetDeployBuilder(widgetId, 2)
                    val deploy = dbuilder.build()
                    // Entries the deploy builder rejects are skipped so the others can still be
                    // deployed.
                    if (deploy == null) {
                        continue
                    }
                    builder.addDeploy(deploy)
                }
                builder.widgetType = 2
                val widget = builder.build()
                return@withContext widget
            }
        }
    }


    /**
     * Passes the shown dialog to the caller; an unsupport event is only logged and never reaches
     * the caller's callback.
     */
    override fun openWidget(
        activity: Activity,
        miniUrl: String?,
        callback: IMiniAppResultCallback<Dialog>
    ) {
        openMiniWidgetDialog(activity,miniUrl,object :IMiniAppWidgetDialogCB{
            override fun result(dialog: Dialog) {
                callback.result(dialog)
            }

            override fun unSupport(dialog: Dialog) {
                GZLLog.e("AbsMiniWidgetService","widget is not support")
            }
        })
    }

    /**
     * Runs the same dialog flow as openWidget with no callback, so the observers only remove
     * themselves.
     */
    override fun deleteWidget(context: Context, miniUrl: String?) {
        openMiniWidgetDialog(context,miniUrl,null)
    }

    fun openMiniWidgetDialog(
        context: Context?,
        miniUrl: String?,
        callback: IMiniAppWidgetDialogCB?
    ){
        // A repeat of the last non-empty url proceeds only when GZLMiniAppUtil.isThrottlePassed
        // allows it; a different url always proceeds.
        if (!TextUtils.isEmpty(this.miniUrl)){
            if (this.miniUrl == miniUrl){
                if (!GZLMiniAppUtil.isThrottlePassed()){
                    return
                }
            }
        }
        this.miniUrl = miniUrl
        // Id in 1..10000 tags this request; the activity receives it under widget_dialog_id_key,
        // and show and unsupport events carrying another id are ignored.
        val dialogId = SecureRandom().nextInt(10000) + 1
        val bundle = Bundle()
        bundle.putString("miniUrl", miniUrl)
        bundle.putInt("widget_dialog_id_key",dialogId)
        val intent = Intent(context?.applicationContext, GZLWidgetDialogActivity::class.java)
        // Required because the activity is started from the application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtras(bundle)
        context?.applicationContext?.startActivity(intent)
        // lateinit lets the three observers remove each other even though they are created one
        // after another.
        lateinit var unSupportObserver: Observer<Int>
        lateinit var dismissObserver: Observer<Int>
        // Removes itself after the first matching show event, leaving the unsupport and dismiss
        // observers registered.
        val showObserver = object : Observer<Int> {
                override fun onChanged(t: Int) {
                    val id = t
                    if (dialogId != id) {
                        return
                    }
                    if (callback != null){
                        val dialog = GZLWidgetDialogControl.getDialog(id)
                        if (dialog != null){
                            callback.result(dialog)
                        }
                    }
                    // An unsupport event can only follow the show event, so the unsupport observer
                    // stays until that event or until this request's dialog is dismissed.
                    ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java)
                        .showDialog().removeObserver(this)
                }
            }

        // A matching unsupport event ends the request: it reports to the callback, if there is
        // one, and removes all three observers.
        unSupportObserver = object : Observer<Int> {
                override fun onChanged(value: Int) {
                    val id = value
                    if (dialogId != id) {
                        return
                    }
                    if (callback != null) {
                        val dialog = GZLWidgetDialogControl.getDialog(id)
                        if (dialog != null) {
                            callback.unSupport(dialog)
                        }
                    }
                    ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java).unSupport()
                        .removeObserver(this)
                    ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java)
                        .showDialog().removeObserver(showObserver)
                    ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java)
                        .dismissDialog().removeObserver(dismissObserver)
                }
            }

        // Once this request's dialog is dismissed, the unsupport observer is no longer needed. If
        // the dialog can no longer be found, the comparison fails and the event is ignored.
        dismissObserver = object : Observer<Int> {
                override fun onChanged(value: Int) {
                    // A dismiss event carries the dialog's hash code, not the request id.
                    if (GZLWidgetDialogControl.getDialog(dialogId)?.hashCode() != value) {
                        return
                    }
                    ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java).unSupport()
                        .removeObserver(unSupportObserver)
                    ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java)
                        .dismissDialog().removeObserver(this)
                }
            }
        // observeForever ties these observers to no lifecycle, so each stays registered until one
        // of the removeObserver calls above runs.
        ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java).showDialog()
            .observeForever(showObserver)
        ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java).unSupport()
            .observeForever(unSupportObserver)
        ThingLiveBus.of(EventDefineOfGZLInnerWidgetEvent::class.java).dismissDialog()
            .observeForever(dismissObserver)
    }
}
