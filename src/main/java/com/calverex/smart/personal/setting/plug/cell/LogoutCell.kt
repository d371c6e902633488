/*
 * Renders a bold logout button row in the personal settings list and asks for confirmation before
 * handing off to a logout service. show() reports false for temporary users, as answered by the
 * login plug service. onBindViewHolder styles the row, sets its label and wires the tap to
 * showLogoutDialog. The dialog's confirm branch calls the Context.logout extension. Both services
 * are looked up through MicroContext by interface class name each time they are needed, never
 * cached in a field.
 */
package com.calverex.smart.personal.setting.plug.cell

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.login.plug.api.IPlugLoginApi
import com.calverex.smart.personal.logout.api.AbsLogoutService
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.ButtonTextCell
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.TitleManager

/**
 * 退出登录 Cell
 */
@ArcherCell(name = "personal_setting_logout", type = CellType.DEFAULT)
class LogoutCell : ButtonTextCell() {

    /**
     * 判断是否为临时用户
     */
    private val isTemporaryUser: Boolean
        get() {
            // Looked up on every read, and typed as IPlugLoginApi, so AbsLoginPlugService must
            // implement that interface for this assignment to compile.
            val service: IPlugLoginApi? = MicroContext.getServiceManager()
                .findServiceByInterface<AbsLoginPlugService>(AbsLoginPlugService::class.java.name)
            // A missing service gives null, and null == true is false, so the user counts as
            // non-temporary and the row shows.
            return service?.isTemporaryUser() == true
        }

    /**
     * 使用扩展函数执行退出操作
     */
    private fun Context.logout() {
        val logoutService = MicroContext.findServiceByInterface<AbsLogoutService>(
            AbsLogoutService::class.java.name
        )
        // If no AbsLogoutService is registered, the ?. call makes confirm do nothing while the
        // dialog callback still returns true.
        logoutService?.logout(this)
    }

    /**
     * 显示退出登录确认对话框
     */
    private fun showLogoutDialog(context: Context) {
        // The three labels are read from the application context, while the dialog itself is built
        // and shown on the context passed in.
        val dialogTitle = MicroContext.getApplication().getString(com.calverex.smart.personal.setting.plug.R.string.thing_login_sure)
        val cancelText = MicroContext.getApplication().getString(com.calverex.smart.base.R.string.thing_cancel)
        val confirmText = MicroContext.getApplication().getString(com.calverex.smart.personal.setting.plug.R.string.logout)

        val titleManager = TitleManager(context, dialogTitle, true)

        // 使用 apply 扩展函数配置对话框底部按钮
        val footerManager = FooterConfirmAndCancelManager(
            context,
            cancelText,
            confirmText,
            object : BooleanConfirmAndCancelListener {
                // Confirm and cancel both return true, so the only difference between the two
                // branches is the logout call.
                override fun onConfirm(o: Any): Boolean {
                    // 使用 context 扩展函数执行退出
                    context.logout()
                    return true
                }

                override fun onCancel(o: Any): Boolean {
                    return true
                }
            }
        ).apply {
            setConfirmBold(false)
            setCancelBold(true)
        }

        // 使用 Builder 模式创建对话框
        FamilyDialog.Builder.create()
            .TitleBuild(titleManager)
            .FooterBuild(footerManager)
            .CancelBuild(false)
            .build()
            .show(context)
    }

    /**
     * 检查是否显示，临时用户不显示
     */
    override suspend fun show(): Boolean {
        // Reads isTemporaryUser afresh, so each call repeats the service lookup.
        return !isTemporaryUser
    }

    override fun onBindViewHolder(viewHolder: ButtonTextViewHolder) {
        val context = viewHolder.itemView.context
        viewHolder.itemView.setBackgroundColor(
            ThingTheme.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b6)
        )

        // 调整按钮高度与底部间距
        val params = viewHolder.itemView.layoutParams as RecyclerView.LayoutParams
        // 56dp height and a 12dp bottom margin are converted to pixels. The cast needs the item's
        // layout params to be RecyclerView.LayoutParams, otherwise it throws ClassCastException.
        params.height = ThingThemeUtil.dp2px(context, 56f)
        params.bottomMargin = ThingThemeUtil.dp2px(context, 12f)
        viewHolder.itemView.layoutParams = params

        (viewHolder.itemView as TextView).setTextColor(
            ThingTheme.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m2)
        )
        (viewHolder.itemView as TextView).textSize = 16f
        (viewHolder.itemView as TextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        // The label goes through a ClickableTextBean and update(), after the manual styling above.
        val bean: TextBean = ClickableTextBean()
        bean.text = context.getString(R.string.logout)
        viewHolder.update(bean)

        // The listener captures the item view's context, which is also the context the dialog is
        // shown on.
        viewHolder.itemView.setOnClickListener {
            showLogoutDialog(context)
        }
    }
}
