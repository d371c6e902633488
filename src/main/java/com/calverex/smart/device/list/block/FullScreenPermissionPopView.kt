/*
 * Builds and shows an AlertDialog about the full-screen intent permission, with a title, a body
 * and three buttons whose texts come from string resources. showView passes the texts and three
 * FullScreenPermissionPopClickListener instances to showCustomDialog. That method inflates the
 * custom layout, routes each button through a local dispatcher, sizes the window for a pad in
 * landscape or for a phone, and shows it. The dialog is kept in the public dialog field so the
 * companion helpers can close it, store an always-neglect preference or open this package's
 * settings screen.
 */
package com.calverex.smart.device.list.block

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.device.list.R
import com.calverex.smart.home.BasePopView
import com.calverex.smart.uispecs.component.util.DisplayUtil

class FullScreenPermissionPopView(private val activity: FragmentActivity) :
    BasePopView(196608) {

    /**
     * Holds only the latest dialog. Each showCustomDialog call replaces it without dismissing the
     * previous one, and the companion helpers do nothing while it is null.
     */
    var dialog: AlertDialog? = null

    private fun showCustomDialog(
        title: String,
        content: String,
        btn1: String,
        btn2: String,
        btn3: String,
        clickListener1: View.OnClickListener?,
        clickListener2: View.OnClickListener?,
        clickListener3: View.OnClickListener?
    ) {
        // 加载自定义布局
        val inflater = LayoutInflater.from(activity)
        // Inflated with a null parent because setView attaches it later, so any layout params on
        // the layout's root are not applied.
        val dialogView = inflater.inflate(R.layout.full_screen_dialog_custom, null)

        // 初始化视图并设置内容
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val tvContent = dialogView.findViewById<TextView>(R.id.tvContent)
        tvTitle.text = title
        tvContent.text = content

        // 初始化按钮
        val btn1View = dialogView.findViewById<TextView>(R.id.tv_gotoSetting)
        // Buttons map by position: btn1 is go-to-settings, btn2 is neglect and btn3 is
        // always-neglect, in the order showView passes their texts.
        val btn2View = dialogView.findViewById<TextView>(R.id.tv_neglect)
        val btn3View = dialogView.findViewById<TextView>(R.id.tv_alwaysNeglect)

        btn1View.text = btn1
        btn2View.text = btn2
        btn3View.text = btn3

        // Tags the buttons 0, 1 and 2 and routes each to its own static helper. All three helpers
        // only forward the click to a non-null listener, so a null listener leaves that button
        // inert and does not close the dialog.
        class DispatchingClickListener(
            private val clickType: Int,
            private val listener: View.OnClickListener?
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                when (clickType) {
                    0 -> invokeGotoSettingListener(listener, v)
                    1 -> invokeNeglectClickListener(listener, v)
                    2 -> invokeClickListener(listener, v)
                }
            }
        }

        // 设置点击事件
        btn1View.setOnClickListener(DispatchingClickListener(0, clickListener1))
        btn2View.setOnClickListener(DispatchingClickListener(1, clickListener2))
        btn3View.setOnClickListener(DispatchingClickListener(2, clickListener3))

        // 创建 Dialog
        dialog = AlertDialog.Builder(activity)
            .setView(dialogView)
            .create()

        // A pad in landscape takes its width from the first entry of the pad popup size spec;
        // every other case spans the screen width minus the padding on both sides.
        if (ThingPadUtil.isPad() && DisplayUtil.isLandscape(activity)) {
            ThingPadUtil.getPadPopupSizeSpec(activity).apply {
                dialog?.window?.setLayout(
                    this.get(0),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        } else {
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // This width replaces the MATCH_PARENT set just above. If the dimension resolves to 48
            // px on a 1080 px screen, the dialog is 1080 - 96 = 984 px wide.
            val newAttr = dialog?.window?.attributes
            val padding = activity.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_dp_16)
            newAttr?.width = activity.resources.displayMetrics.widthPixels - padding * 2
            newAttr?.let { dialog?.window?.attributes = it }
        }
        dialog?.window?.setBackgroundDrawableResource(R.drawable.bg_full_screen_permission_dialog)
        // 显示 Dialog
        dialog?.show()
    }

    // 静态方法实现点击回调
    companion object {
        @JvmStatic
        fun dismissDialog(pop: FullScreenPermissionPopView, view: View) {
            pop.dialog?.dismiss()
        }

        @JvmStatic
        fun dismissAndNeglectAlways(pop: FullScreenPermissionPopView, view: View) {
            pop.dialog?.dismiss()
            // Stores true under this key, and only after the dialog has been closed.
            PreferencesUtil.set("full_screen_permission_always_neglect", true)
        }

        @JvmStatic
        fun openSettingsAndDismiss(pop: FullScreenPermissionPopView, view: View) {
            // The package: URI carries this app's package name. The dialog is dismissed only after
            // startActivity returns.
            Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT").apply {
                data = Uri.fromParts("package", pop.activity.packageName, null)
            }.also { intent ->
                pop.activity.startActivity(intent)
            }
            dismissDialog(pop, view)
        }

        @JvmStatic
        fun invokeClickListener(listener: View.OnClickListener?, view: View) {
            listener?.onClick(view)
        }

        @JvmStatic
        fun invokeNeglectClickListener(listener: View.OnClickListener?, view: View) {
            listener?.onClick(view)
        }

        @JvmStatic
        fun invokeGotoSettingListener(listener: View.OnClickListener?, view: View) {
            listener?.onClick(view)
        }
    }

    override fun showView() {
        // The listener arguments are 2, 0 and 1 for the settings, neglect and always-neglect
        // buttons, so the number does not match the button's position.
        showCustomDialog(
            activity.getString(R.string.full_screen_permission_title),
            activity.getString(R.string.full_screen_permission_content),
            activity.getString(R.string.full_screen_permission_goto_setting),
            activity.getString(R.string.full_screen_permission_neglect),
            activity.getString(R.string.full_screen_permission_always_neglect),
            FullScreenPermissionPopClickListener(this, 2),
            FullScreenPermissionPopClickListener(this, 0),
            FullScreenPermissionPopClickListener(this, 1)
        )
    }

    override fun tag(): String = "FullScreenPermission"
}
