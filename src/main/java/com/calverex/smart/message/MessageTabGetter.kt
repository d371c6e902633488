/*
 * Builds the message tab: its fragment, its indicator view and the red dot on that view.
 * getIndicatorView keeps the tab item so redDotVisibilityChanged can show or hide the dot. When
 * the context resolves to a FragmentActivity, it also registers a red-dot listener with
 * IPersonalRedDotService and a home-detail observer with AbsFamilyService. Each home-detail result
 * leads back to checkRedDot, which asks the red-dot service to request new messages; the answer
 * reaches redDotVisibilityChanged through that listener. getFragment keeps the latest fragment so
 * onEnter and onLeave can be forwarded to it.
 */
package com.calverex.smart.message

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.tab.BaseTabWidget
import com.calverex.smart.api.tab.bar.ITabItemUi
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common.ktx.simple
import com.calverex.smart.common.ktx.simpleDestroy
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.message.base.activity.message.MessageTabFragment
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService
import com.calverex.smart.tab.TabUtils
import com.calverex.smart.tab.ThingTabConfig

/**
 * <pre>
 * desc  : 消息Tab包装类
 *  * </pre>
 */
class MessageTabGetter : BaseTabWidget() {

    /**
     * Set by getIndicatorView; until then redDotVisibilityChanged changes nothing.
     */
    private var tabView: ITabItemUi? = null
    /**
     * Latest fragment from getFragment, cleared by the callback given to simpleDestroy; while it
     * is null, onEnter and onLeave do nothing.
     */
    private var fragment: MessageTabFragment? = null

    /**
     * 检查消息红点
     *
     * @param activity activity 入口
     */
    fun checkRedDot(activity: FragmentActivity) {
        L.i("MessageTab2", "check red dot")

        val redDotService: IPersonalRedDotService? =
            serviceOf<IPersonalRedDotService>()

        // With no IPersonalRedDotService available, the check is silently skipped.
        redDotService?.requestMessageNew()
    }

    @SuppressLint("DiscouragedApi")
    private fun getResourceId(context: Context, resName: String): Int {
        // Returns 0 both when getIdentifier finds no drawable of that name and when the lookup
        // throws, so callers treat 0 as absent.
        return try {
            context.resources.getIdentifier(
                resName,
                "drawable",
                context.packageName
            )
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 控制最新消息红点
     */
    fun redDotVisibilityChanged(isVisible: Boolean) {
        LogUtils.logInfoFlag("message red dot visible:", "MessageTab2", isVisible)
        tabView?.setRedPointViewVisible(isVisible)
    }

    private fun setupObserver(activity: FragmentActivity) {
        val service = serviceOf<AbsFamilyService>() ?: return
        simple(
            activity,
            { observer -> service.registerHomeDetailFirstResultObserver(observer) },
            { observer -> service.unRegisterHomeDetailFirstResultObserver(observer) },
            FamilyDetailResultObserver(this, activity)
        )
    }

    /**
     * 获取对应的fragment
     */
    override fun getFragment(): Fragment {
        val fragment = MessageTabFragment().apply {
            arguments = Bundle().apply {
                putBoolean("asTab", true)
            }
        }
        this.fragment = fragment
        simpleDestroy(fragment) { this.fragment = null }
        return fragment
    }

    /**
     * 获取指示器视图
     */
    override fun getIndicatorView(context: Context): View {
        val tabItem = ThingTabConfig.getInstance().makeTabItem(context)
        tabView = tabItem
        tabItem.setTitle(R.string.message_tab_title)

        val iconNormalResId = getResourceId(context, "message_new_tab_normal")
        val iconSelectedResId = getResourceId(context, "message_new_tab_selected")

        // Both custom icons are needed; if either lookup gave 0, e.g. normal found but selected
        // missing, the bundled icons tinted with the configured colors are used instead.
        if (iconNormalResId != 0 && iconSelectedResId != 0) {
            tabItem.setIconDrawable(
                TabUtils.makeTabDrawable(context, iconNormalResId, iconSelectedResId)
            )
        } else {
            tabItem.setIconDrawable(
                R.drawable.message_tab_unselected,
                R.drawable.message_tab_selected
            )
            tabItem.setIconColorFilter(
                ThingTabConfig.getInstance().iconNormalColor,
                ThingTabConfig.getInstance().iconSelectedColor
            )
        }

        // Only when the context leads to a FragmentActivity are the red-dot listener and the
        // home-detail observer set up; otherwise neither is registered.
        val activity = context.resolveActivity()
        if (activity is FragmentActivity) {
            serviceOf<IPersonalRedDotService>()?.let { redDotService ->
                val fragmentActivity = activity as LifecycleOwner
                simple(
                    fragmentActivity,
                    { redDotService.addMessageRedDotListener(this) { visible -> redDotVisibilityChanged(visible) } },
                    { redDotService.removeMessageRedDotListener(this) },
                    {}
                )
            }
            setupObserver(activity)
        }

        return tabItem.contentView
    }

    override fun onEnter() {
        fragment?.onEnter()
    }

    override fun onLeave() {
        fragment?.onLeave()
    }
}
