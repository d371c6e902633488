/*
 * Builds the body, title and footer of the data point shortcut dialog, choosing a layout by page
 * count. The content is built first and decides the mode: more than one page uses a ViewPager with
 * a tab title, one page a plain title.
 */
package com.calverex.smart.device.list.dp

import android.content.Context
import android.graphics.Typeface
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.dp.ui.IDpDialogFactory
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager
import com.calverex.smart.uispecs.component.dialog.IDialogListener
import com.calverex.smart.uispecs.component.dialog.IFooterManager
import com.calverex.smart.uispecs.component.dialog.ITitleManager
import com.calverex.smart.uispecs.component.dialog.TitleManager
import com.calverex.smart.uispecs.component.dialog.TitleTabManager
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean

/**
 * Declared open, so a subclass can override any of the three providers.
 */
open class DpDialogFactory : IDpDialogFactory {

    override fun provideContent(
        context: Context,
        uiBean: HomeItemUIBean,
        data: List<ContentViewPagerBean>,
        listener: IDialogListener,
    ): ContentViewpagerManager {
        val isViewPagerMode = data.size > 1
        return ShortcutViewManager(context, uiBean, data, listener, isViewPagerMode)
    }

    override fun provideTitle(
        context: Context,
        uiBean: HomeItemUIBean,
        content: ContentViewpagerManager,
    ): ITitleManager? {
        val size = content.getBeans().size
        val isViewPagerMode = size > 1
        if (isViewPagerMode) {
            // Tab mode takes the icon font from AbsIconFontService, falls back to Typeface.DEFAULT
            // when the service or font is absent, and hides the tab indicator.
            return TitleTabManager(context,
                content.getViewpager(),
                size,
                false,
                serviceOf(AbsIconFontService::class)?.loadIconFont() ?: Typeface.DEFAULT).apply {
                setHasIndicator(false)
            }
        } else {
            // Single-page mode reads the first bean's title, so an empty bean list throws here.
            return TitleManager(context, content.getBeans()[0].title, false)
        }
    }

    override fun provideFooter(
        context: Context,
        uiBean: HomeItemUIBean,
        content: ContentViewpagerManager,
    ): IFooterManager? {
        // No footer is supplied, so the dialog is built without one.
        return null
    }
}
