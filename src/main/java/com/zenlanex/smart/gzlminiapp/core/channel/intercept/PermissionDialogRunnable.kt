/*
 * Runs one of two UI jobs chosen by kind, carrying its inputs in eight loosely typed slots whose
 * meaning depends on that kind. Kind 0 builds and shows the scope permission dialog and wires
 * PermissionDialogCallback to it. The secondary constructor fixes kind 1, which creates a
 * diff-layer view. run casts each slot back to the type its kind needs, so a slot holding the
 * wrong type fails with ClassCastException when run executes, not when the object is built.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.MiniAppScopeUtils
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerViewCreateCallback
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData
import com.zenlanex.smart.gzlminiapp.core.more.GZLPermissionDialog
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.sytanix.R
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerPageManager
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * 根据 kind 执行：0 显示权限弹窗，1 创建同层视图，其他为房间选择回调
 */
class PermissionDialogRunnable(
    val target: Any?,
    val miniApp: Any?,
    val scopeName: Serializable?,
    val metaOrContext: Any?,
    val holder: Any?,
    val chainOrParams: Any?,
    val callbackOrHandler: Any?,
    val kind: Int,
) : java.lang.Runnable {

    /**
     * Maps its arguments onto the generic slots: view to target, app to miniApp, extra to
     * scopeName, metaData to metaOrContext, diffLayerPageManager to holder, params to
     * chainOrParams and handler to callbackOrHandler, with kind fixed at 1.
     */
    constructor(
        view: BaseDiffLayerView?,
        metaData: NativeInvokeMetaData,
        diffLayerPageManager: Ref.ObjectRef<*>,
        params: HitAreaParams?,
        handler: DiffLayerBasicEventHandler,
        app: MiniApp,
        extra: String?,
    ) : this(view, app, extra, metaData, diffLayerPageManager, params, handler, 1)

    override fun run() {
        when (kind) {
            0 -> {
                // For kind 0 the slots must hold, in order, an Activity, a MiniApp, a String scope
                // name, a MiniAppInvokeContext, a PermissionInterceptor, the invoke chain and the
                // pending value callback.
                val activity = target as Activity
                val app = miniApp as MiniApp
                val scope = scopeName as String
                val context = metaOrContext as MiniAppInvokeContext
                val interceptor = holder as PermissionInterceptor
                @Suppress("UNCHECKED_CAST")
                val chain = chainOrParams as InvokeChain<MiniAppInvokeContext, Any>
                @Suppress("UNCHECKED_CAST")
                val callback = callbackOrHandler as Deferred.ValueCallback<InvokeResult<Any>>
                val dialog = GZLPermissionDialog(activity, app, R.style.MiniAppDialog)
                val view = LayoutInflater.from(activity).inflate(R.layout.dialog_miniapp_permission, null)
                dialog.setContentView(view)
                val appNameView = view.findViewById<TextView>(R.id.miniapp_permission_app)
                dialog.messageView = appNameView
                val iconView = view.findViewById<SimpleDraweeView>(R.id.miniapp_icon)
                dialog.iconView = iconView
                val titleView = view.findViewById<TextView>(R.id.miniapp_permission_title)
                dialog.titleView = titleView
                val detailView = view.findViewById<TextView>(R.id.miniapp_permission_detail)
                dialog.detailView = detailView
                val rejectButton = view.findViewById<TextView>(R.id.miniapp_permission_btnno)
                dialog.cancelButton = rejectButton
                val dialogApp = dialog.miniApp
                // Button labels are looked up through the dialog's own miniApp, while the title
                // and detail below use the invoke context's miniApp.
                rejectButton.text = GZLMiniAppUtil.getLangStringByKey(dialogApp, "MINI_PLATFORM_SCOPE_BTN_REJECT")
                val agreeButton = view.findViewById<TextView>(R.id.miniapp_permission_btnyes)
                dialog.confirmButton = agreeButton
                agreeButton.text = GZLMiniAppUtil.getLangStringByKey(dialogApp, "MINI_PLATFORM_SCOPE_BTN_AGREE")
                agreeButton.setOnClickListener(dialog)
                rejectButton.setOnClickListener(dialog)
                val iconUrl = app.icon
                val appName = app.miniAppName ?: ""
                appNameView.text = appName
                iconView.setImageURI(Uri.parse(iconUrl))
                // 权限标题与描述
                val scopeKey = scope.replace("scope.", "").uppercase()
                // The key drops every "scope." occurrence and upper-cases the rest, so
                // "scope.userLocation" looks up MINI_PLATFORM_SCOPE_USERLOCATION_DES_TITLE; a
                // missing entry leaves the title empty.
                val title = GZLMiniAppUtil.getLangStringByKey(context.miniApp, "MINI_PLATFORM_SCOPE_${scopeKey}_DES_TITLE") ?: ""
                val detail = MiniAppScopeUtils.getScopeDescription(context.miniApp, scope) ?: ""
                titleView.text = title
                // The detail text is only overwritten when a description exists, so otherwise the
                // layout's own text stays.
                if (!TextUtils.isEmpty(detail)) {
                    detailView.text = detail
                }
                // The callback is attached before show, so the answer is routed back to this
                // chain, context and pending result.
                dialog.callback = PermissionDialogCallback(interceptor, scope, chain, context, callback, dialog)
                // Back presses and outside touches do not close the dialog;
                // PermissionDialogCallback dismisses it once an answer arrives.
                dialog.setCancelable(false)
                dialog.show()
            }
            1 -> {
                val view = target as BaseDiffLayerView
                val metaData = metaOrContext as NativeInvokeMetaData
                // For kind 1 holder must be a Ref.ObjectRef, which is passed on to
                // DiffLayerViewCreateCallback through an unchecked cast to a DiffLayerPageManager
                // reference.
                val diffLayerPageManager = holder as Ref.ObjectRef<*>
                val params = chainOrParams as HitAreaParams?
                val handler = callbackOrHandler as DiffLayerBasicEventHandler
                val app = miniApp as MiniApp
                val extra = scopeName as String?
                @Suppress("UNCHECKED_CAST")
                val data = metaData.nativeApi["data"] as? Map<String, Any?>
                // A missing or non-map "data" entry in nativeApi becomes an empty map, so
                // createView is always given a map.
                view.createView(
                    data ?: emptyMap(),
                    DiffLayerViewCreateCallback(diffLayerPageManager as Ref.ObjectRef<DiffLayerPageManager?>, view, params, handler, app, extra),
                )
            }
            // The room chooser's kind is shown by DevChooseRoomFragment itself; no caller posts it here.
            else -> Unit
        }
    }
}
