/*
 * Hosts a mini widget in a popup dialog built from the intent extras. There are three ways in: a
 * miniUrl whose query carries size, position and dismiss settings; a miniEntryCode resolved from
 * the GZLCodeConfig cache or an async fetch and turned into a bundle; or the individual extras
 * read directly. Each way ends in DialogCallback.onDialogCreated, which shows the dialog, finishes
 * the activity when it is dismissed or when a matching dismiss event arrives, and registers it in
 * GZLWidgetDialogControl under the intent's id. Permission and activity results are forwarded to
 * the registered dialog's widget, and onDestroy removes the registration.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.widget.event.EventDefineOfGZLInnerWidgetEvent
import com.zenlanex.smart.gzlminiapp.widget.sdk.GZLMiniWidgetDeployBuilder
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetStyle
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetVersionType
import com.zenlanex.smart.gzlminiapp.widget.util.MiniWidgetUtil
import com.sytanix.R
import com.calverex.android.eventbus.ThingLiveBus

internal open class GZLWidgetDialogActivity : AppCompatActivity() {
    /**
     * Read from widget_dialog_id_key and -1 when that extra is absent. Only an id other than -1 is
     * registered in GZLWidgetDialogControl.dialogs and removed in onDestroy.
     * UnsupportLifecycleCallback also posts this id.
     */
    var mDialogId = 0

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are passed on only to the widget of the dialog registered under mDialogId.
        val dialog = GZLWidgetDialogControl.getDialog(mDialogId)
        if (null != dialog) {
            dialog.miniWidget.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun createDialog(data: Bundle): GodzillaWidgetDialog {
        val miniProgramId = data.getString("miniProgramId")
        val channelId = data.getString("channelId")
        val mini_page_path = data.getString("miniPagePath")
        val device_id = data.getString("miniDeviceId")
        val group_id = data.getString("miniGroupId")
        val widget_style = data.getString("miniWidgetStyle")
        val miniVersionType = data.getString("miniVersionType")
        val miniAppVersion = data.getString("miniAppVersion")
        val pop_position = data.getString("miniPosition")
        val contentWidth = data.getInt("miniContentWidth", 0)
        val contentHeight = data.getInt("miniContentHeight", 0)
        val displayMode = data.getInt("miniDisplayMode", 1)
        val autoCache = data.getBoolean("miniAutoCache", true)
        val autoDismiss = data.getBoolean("miniAutoDismiss", true)
        // The defaults set here are then overwritten by the setters below, which receive whatever
        // the bundle holds, including null for missing string keys. Only the int and boolean
        // extras fall back to the defaults given to getInt and getBoolean.
        val gzlMiniWidgetDeployBuilder = GZLMiniWidgetDeployBuilder()
            .setPath("")
            .setVersionType(GodzillaMiniWidgetVersionType.VERSION_RELEASE)
            .setStyle(GodzillaMiniWidgetStyle.MIDDLE)
            .setDisplayMode(1)
            .setAutoCache(true)
            .setContentWidth(0)
            .setContentHeight(0)

        gzlMiniWidgetDeployBuilder.setMiniProgramId(miniProgramId)
        gzlMiniWidgetDeployBuilder.setHost(channelId)
        gzlMiniWidgetDeployBuilder.setPath(mini_page_path)
        gzlMiniWidgetDeployBuilder.setDeviceId(device_id)
        // A missing or empty group id becomes 0L. A non-numeric value makes toLong throw
        // NumberFormatException.
        gzlMiniWidgetDeployBuilder.setGroupId(
            if (TextUtils.isEmpty(group_id)) 0L else group_id!!.toLong()
        )
        gzlMiniWidgetDeployBuilder.setVersionName(miniVersionType)
        // The version type is derived from the name only when a name is given. Otherwise the
        // VERSION_RELEASE default stays.
        if (!TextUtils.isEmpty(miniVersionType)) {
            gzlMiniWidgetDeployBuilder.setVersionType(
                GodzillaMiniWidgetVersionType.getMiniVersionType(
                    gzlMiniWidgetDeployBuilder.getVersionName()
                )
            )
        }
        gzlMiniWidgetDeployBuilder.setAppVersion(miniAppVersion)
        gzlMiniWidgetDeployBuilder.setStyle(
            GodzillaMiniWidgetStyle.parseStyle(widget_style)
        )
        gzlMiniWidgetDeployBuilder.setAutoCache(autoCache)
        gzlMiniWidgetDeployBuilder.setDisplayMode(displayMode)
        gzlMiniWidgetDeployBuilder.setContentWidth(contentWidth)
        gzlMiniWidgetDeployBuilder.setContentHeight(contentHeight)

        val configKeys: Set<String> = MiniWidgetUtil.configKeys as Set<String>
        val params: MutableList<Pair<String, String>> = ArrayList()
        val ks = data.keySet()
        if (ks != null && !ks.isEmpty()) {
            for (key in ks) {
                if (!configKeys.contains(key)) {
                    params.add(Pair(key, "" + data.get(key)))
                }
            }
        }

        // build may return null. Callbacks are attached only to a real deploy, but the dialog is
        // created with the result either way.
        val deploy = gzlMiniWidgetDeployBuilder.build()
        if (deploy != null) {
            // UnsupportLifecycleCallback finishes this activity when the widget is unsupported.
            // EmptyErrorCallback ignores widget errors.
            deploy.lifecycleCallback = UnsupportLifecycleCallback(this)
            deploy.errorCallback = EmptyErrorCallback()
        }

        val dialogBuilder = GodzillaWidgetDialog.Builder()
        // "top" and "center" pick those gravities. Any other value, including a missing one, gives
        // BOTTOM.
        if ("top" == pop_position) {
            dialogBuilder.setGravity(Gravity.TOP)
        } else if ("center" == pop_position) {
            dialogBuilder.setGravity(Gravity.CENTER)
        } else {
            dialogBuilder.setGravity(Gravity.BOTTOM)
        }
        // The dialog is cancelable unless miniAutoDismiss is false. The extra defaults to true.
        dialogBuilder.setCancelable(autoDismiss)
        return dialogBuilder.create(this, deploy)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off the opening animation. The dismiss observer below does the same when it
        // finishes the activity.
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_mini_widget_dialog)
        if (intent.extras != null) {

            val data = intent.extras!!
            mDialogId = data.getInt("widget_dialog_id_key", -1)
            // The isDestroyed check matters on the async entry-code path, where the fetch can
            // complete after the activity has been destroyed.
            val dialogCallback: DialogCallback = object : DialogCallback {
                override fun onDialogCreated(dialog: Dialog?) {
                    if (isDestroyed) {
                        return
                    }
                    val dialogId = defaultId
                    // A null dialog means building failed or the config could not be resolved. The
                    // error is logged and the activity closes.
                    if (null == dialog) {
                        GZLLog.logError(TAG, "inner error: dialog show failed, check your required params are correct", null)
                        finish()
                        return
                    }
                    // Dismissing the dialog by any means finishes the host activity.
                    dialog.setOnDismissListener { dialog -> finish() }
                    // The observer is tied to this activity's lifecycle. It reacts only when the
                    // event value equals this dialog instance's hashCode, so senders must post
                    // that exact value.
                    ThingLiveBus.of<EventDefineOfGZLInnerWidgetEvent>(
                        EventDefineOfGZLInnerWidgetEvent::class.java
                    )
                        .dismissDialog().observe(this@GZLWidgetDialogActivity
                        ) { o ->
                            if (dialog.hashCode() == o) {
                                GZLLog.logInfo(TAG, "onDismiss --- finish")
                                if (!this@GZLWidgetDialogActivity.isFinishing) {
                                    this@GZLWidgetDialogActivity.finish()
                                    overridePendingTransition(0, 0)
                                }
                            }
                    }

                    dialog.show()
                    // The dialog is registered and its id is announced on the showDialog event
                    // only when the intent supplied an id.
                    if (-1 != mDialogId) {
                        // Assumes every dialog passed in here is a GodzillaWidgetDialog, as
                        // produced by the builders in this class.
                        GZLWidgetDialogControl.dialogs.put(mDialogId, dialog as GodzillaWidgetDialog)
                        ThingLiveBus.of<EventDefineOfGZLInnerWidgetEvent>(
                            EventDefineOfGZLInnerWidgetEvent::class.java
                        )
                            .showDialog().send(mDialogId)
                    }
                }
            }
            val miniUrl = data.getString("miniUrl")
            val miniEntryCode = data.getString("miniEntryCode")
            // A miniUrl takes priority over miniEntryCode, and both take priority over the plain
            // extras.
            if (!TextUtils.isEmpty(miniUrl)) {
                val uri = Uri.parse(miniUrl!!)
                val builder = GZLMiniWidgetDeployBuilder(miniUrl, 1)
                val contentWidthStr: String? = uri.getQueryParameter("miniContentWidth")
                // A non-numeric value such as miniContentWidth=abc is ignored, and the builder
                // keeps its own width. The same holds for the height below.
                if (contentWidthStr != null) {
                    try {
                        builder.setContentWidth(contentWidthStr.toInt())
                    } catch (e: NumberFormatException) {
                        // do nothing
                    }
                }
                val contentHeightStr: String? = uri.getQueryParameter("miniContentHeight")
                if (contentHeightStr != null) {
                    try {
                        builder.setContentHeight(contentHeightStr.toInt())
                    } catch (e: NumberFormatException) {
                        // do nothing
                    }
                }

                val deploy = builder.build()
                if (deploy != null) {
                    deploy.lifecycleCallback = UnsupportLifecycleCallback(this)
                    deploy.errorCallback = EmptyErrorCallback()
                }
                val dialogBuilder = if ((TextUtils.isEmpty(miniUrl))) {
                    GodzillaWidgetDialog.Builder()
                } else {
                    val uri = Uri.parse(miniUrl)
                    val dialogBuilder1 = GodzillaWidgetDialog.Builder()
                    // Position and cancelability come from the URL query and follow the same
                    // mapping as createDialog. getBooleanQueryParameter treats "false" or "0" as
                    // false, and a missing parameter gives true.
                    val position = uri.getQueryParameter("miniPosition")
                    if ("top" == position) {
                        dialogBuilder1.setGravity(Gravity.TOP)
                    } else if ("center" == position) {
                        dialogBuilder1.setGravity(Gravity.CENTER)
                    } else {
                        dialogBuilder1.setGravity(Gravity.BOTTOM)
                    }
                    dialogBuilder1.setCancelable(uri.getBooleanQueryParameter("miniAutoDismiss", true))
                    dialogBuilder1
                }
                dialogCallback.onDialogCreated(dialogBuilder.create(this, deploy))
            } else if (!TextUtils.isEmpty(miniEntryCode)) {
                if (!TextUtils.isEmpty(miniEntryCode)) {
                    val requestId = miniEntryCode!!
                    // A cached config is used right away. Otherwise the config is fetched, and the
                    // callback may run after onCreate has returned.
                    val cache: CodeConfigInfo? = GZLCodeConfig.getConfigInfo(requestId)
                    if (cache != null) {
                        handleCodeConfig(cache, dialogCallback)
                        return
                    }
                    GZLCodeConfig.fetchConfigAsync(requestId, object : IGZLResultCallback<Any?> {
                        override fun callback(result: Any?) {
                            val cr: GZLCheckResult<*>? = result as GZLCheckResult<*>?
                            var info: CodeConfigInfo? = null
                            // A failed check, a null result or missing data all lead to
                            // onDialogCreated(null), which logs and closes the activity.
                            if (cr != null && cr.isSuccess && cr.data != null) {
                                info = cr.data as CodeConfigInfo?
                                val dialogId = defaultId
                                handleCodeConfig(info!!, dialogCallback)
                                return
                            }
                            dialogCallback.onDialogCreated(null)
                        }
                    })
                } else {
                    dialogCallback.onDialogCreated(null)
                }
            } else {
                dialogCallback.onDialogCreated(createDialog(data))
            }
        }
    }

    /**
     * Converts a code config into the same bundle keys that createDialog reads, then builds the
     * dialog from that bundle. The extra settings are read from the query of miniprogramPath. For
     * example, "p?miniPosition=top&miniContentWidth=300" yields miniPosition "top" and the int
     * 300. The full path, query included, is stored as miniPagePath.
     */
    private fun handleCodeConfig(info: CodeConfigInfo, dialogCallback: DialogCallback) {
        val bundle = Bundle()
        bundle.putString("miniProgramId", info.miniprogramId)
        bundle.putString("channelId", info.channelId)
        val path = info.miniprogramPath
        if (!TextUtils.isEmpty(path)) {
            bundle.putString("miniPagePath", path)
            val uri = Uri.parse(path!!)
            copyQueryParam("miniDeviceId", uri, bundle)
            copyQueryParam("miniGroupId", uri, bundle)
            copyQueryParam("miniWidgetStyle", uri, bundle)
            copyQueryParam("miniVersionType", uri, bundle)
            copyQueryParam("miniAppVersion", uri, bundle)
            copyQueryParam("miniPosition", uri, bundle)
            var p: String? = uri.getQueryParameter("miniContentWidth")
            // An empty or unparseable number is left out of the bundle, so createDialog uses 0 for
            // width and height and 1 for display mode.
            if (!TextUtils.isEmpty(p)) {
                try {
                    bundle.putInt("miniContentWidth", p!!.toInt())
                } catch (e: Exception) {
                    // do nothing
                }
            }
            p = uri.getQueryParameter("miniContentHeight")
            if (!TextUtils.isEmpty(p)) {
                try {
                    bundle.putInt("miniContentHeight", p!!.toInt())
                } catch (e: Exception) {
                    // do nothing
                }
            }
            p = uri.getQueryParameter("miniDisplayMode")
            if (!TextUtils.isEmpty(p)) {
                try {
                    bundle.putInt("miniDisplayMode", p!!.toInt())
                } catch (e: Exception) {
                    // do nothing
                }
            }
            p = uri.getQueryParameter("miniAutoCache")
            if (!TextUtils.isEmpty(p)) {
                try {
                    // toBoolean is true only for "true" in any letter case. Any other non-empty
                    // text stores false instead of leaving the default of true.
                    bundle.putBoolean("miniAutoCache", p!!.toBoolean())
                } catch (e: Exception) {
                    // do nothing
                }
            }
            p = uri.getQueryParameter("miniAutoDismiss")
            if (!TextUtils.isEmpty(p)) {
                try {
                    bundle.putBoolean("miniAutoDismiss", p!!.toBoolean())
                } catch (e: Exception) {
                    // do nothing
                }
            }
        }
        dialogCallback.onDialogCreated(createDialog(bundle))
    }

    /**
     * Passed on the same way as permission results, to the widget of the registered dialog only.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val dialog = GZLWidgetDialogControl.getDialog(mDialogId)
        if (null != dialog) {
            dialog.miniWidget.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (-1 != mDialogId) {
            // Removes the registration so that GZLWidgetDialogControl no longer returns this
            // dialog once the activity is gone.
            GZLWidgetDialogControl.dialogs.remove(mDialogId)
        }
    }

    internal interface DialogCallback {
        fun onDialogCreated(dialog: Dialog?)
    }

    companion object {
        const val defaultId: Int = 0
        private const val TAG = "GZLWidgetDialogActivity"
        /**
         * Copies the query value only when it is non-empty. Otherwise the key stays absent and
         * createDialog reads null for it.
         */
        private fun copyQueryParam(key: String, uri: Uri, args: Bundle) {
            val `val` = uri.getQueryParameter(key)
            if (!TextUtils.isEmpty(`val`)) {
                args.putString(key, `val`)
            }
        }
    }
}
