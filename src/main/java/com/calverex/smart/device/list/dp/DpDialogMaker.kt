/*
 * Assembles and shows the shortcut dialog for a device's data point pages, taking its parts from
 * the factory that DpDialogMakerProvider supplies. Content is built before title and footer
 * because both are derived from it. The dialog opens from the bottom and can be cancelled by touch
 * or back; on dismiss, each page's current value is collected and passed to the listener's
 * onCancel.
 */
package com.calverex.smart.device.list.dp

import android.content.Context
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.dp.ui.IDpControllerProvider
import com.calverex.smart.device.list.api.dp.ui.IDpDialogMaker
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialog
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import java.util.HashMap

class DpDialogMaker : IDpDialogMaker {

    /**
     * The provider is created once per maker, on the first makeDialog call.
     */
    private val provider: IDpControllerProvider by lazy {
        DpDialogMakerProvider()
    }

    override fun makeDialog(
        context: Context,
        uiBean: HomeItemUIBean,
        data: List<ContentViewPagerBean>,
        listener: FamilyDialogUtils.ConfirmReturnListener,
    ): ShortcutDialog {
        val factory = provider.provideDpDialogFactory()
        val content = factory.provideContent(context, uiBean, data, listener)
        val shortcutDialog = ShortcutDialogManager.Builder.create()
            .ContentBuild(content)
            .TitleBuild(factory.provideTitle(context, uiBean, content))
            .FooterBuild(factory.provideFooter(context, uiBean, content))
            .isFromBottom(true)
            .CancelBuild(true)
            .BackCancelBuild(true)
            .build()
            .show(
                context
            )
            .apply {
                // 关闭时收集各页当前值回调取消
                this.setOnDismissListener {
                    // Keyed by each view bean's position; pages with no current object are
                    // skipped, and two pages with the same position keep the later value.
                    val resultMap = HashMap<Int?, Any>()
                    content.getBeans().forEach { item ->
                        val typeViewBean = item.getContentTypeViewBean()
                        if (typeViewBean.getCurrentObject() != null) {
                            resultMap[typeViewBean.getPosition()] = typeViewBean.getCurrentObject()
                        }
                    }
                    listener.onCancel(resultMap)
                }
            }
        return shortcutDialog
    }
}
