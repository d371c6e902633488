/*
 * Supplies the scene tab of the home tab bar. The fragment comes from the home service, and an
 * indicator view is built only when the app config supports scenes. Enter, leave and fragment
 * updates are forwarded to the home service through safe calls, so a missing service is skipped.
 * The first onEnter in the process starts page counting and evicts cached scene images if
 * FrescoUtils reports a version change.
 */
package com.calverex.smart.scene.business

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.calverex.smart.api.tab.BaseTabWidget
import com.calverex.smart.scene.business.util.FrescoUtils
import com.calverex.smart.scene.business.util.HomeExposeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.tab.ThingTabConfig
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.stencil.config.ThingAppConfig

class NewSceneTabGetter : BaseTabWidget() {
    override fun getFragment(): Fragment? {
        return MicroServiceUtil.getHomeService()?.providerSceneHomeFragment()
    }

    override fun getIndicatorView(context: Context): View? {
        val config = ThingAppConfig.getAppConfigBean(context)
        // When scenes are unsupported, no indicator view is returned.
        if (config.isSupportScene) {

            val itemView = ThingTabConfig.getInstance().makeTabItem(context)
            // The "support_agent_tab" pack flag defaults to false, so the configured "scene" title
            // is used unless the flag is set.
            itemView.setTitle(
                if (PackConfig.staticValueBoolean("support_agent_tab", false)) {
                    //增加代理有关文案的兼容
                    context.getString(R.string.home_nav_smart)
                } else {
                    ThingTabConfig.getInstance().getTitle(context, "scene")
                }
            )
            val customTabScene = ThingTabConfig.getInstance().getCustomDrawable(context, "scene")
            // A custom drawable replaces both icon states and gets no color filter. Otherwise the
            // built-in normal and selected icons are tinted with the tab config colors.
            if (customTabScene != null) {
                itemView.setIconDrawable(customTabScene)
            } else {
                itemView.setIconDrawable(R.drawable.scene_ic_tab_normal, R.drawable.scene_ic_tab_select)
                itemView.setIconColorFilter(
                    ThingTabConfig.getInstance().iconNormalColor, ThingTabConfig.getInstance().iconSelectedColor
                )
            }
            return itemView.contentView
        } else {
            return null
        }
    }

    override fun onEnter() {
        super.onEnter()
        MicroServiceUtil.getHomeService()?.onTabEnter()
        // The flag is cleared before the one-time work runs, so later tab entries skip both the
        // page-count start and the image check.
        if (isFirstLoad) {
            isFirstLoad = false;
            HomeExposeUtil.pageCountService?.processStart("Scene")
            //版本变化时，场景图标需要全部重新加载
            if (FrescoUtils.checkVersionChange()) {
                FrescoUtils.evictSceneUriImage()
            }
        }
    }

    override fun onLeave() {
        super.onLeave()
        MicroServiceUtil.getHomeService()?.onTabLeave()
    }

    override fun updateCurrentFragment(fragment: Fragment) {
        super.updateCurrentFragment(fragment)
        MicroServiceUtil.getHomeService()?.updateFragment(fragment)
    }

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance for the life of the
         * process.
         */
        private var isFirstLoad = true
    }
}
