/*
 * Builds a popup menu from DropdownMenuData by turning each option type into a popover entry with
 * an icon and a label. The icon comes from the option's extra map when it holds an Int id, and
 * from a default drawable otherwise. A click maps the row position back to the option type and
 * then either runs the sort callback or opens the scene log screen. Either way the popup closes
 * afterwards. The window wraps its content, is focusable and closes on outside touches.
 */
package com.calverex.smart.scene.home.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.home.databinding.DropdownMenuLayoutBinding
import com.calverex.smart.scene.list.plug.api.home.bean.DropdownMenuData
import com.calverex.smart.scene.model.home.DropdownMenuType
import com.calverex.smart.theme.R
import com.calverex.smart.widget.common.popover.IThingCommonPopoverItemListener
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.smart.widget.common.popover.option.icon.ThingCommonPopoverSimpleOptionIcon

class DropdownMenu(
    context: Context,
    menuData: DropdownMenuData, launchSort : () -> Unit
) : PopupWindow(context) {
    init {
        val binding = DropdownMenuLayoutBinding.inflate(LayoutInflater.from(context),null,false)
        val items = mutableListOf<ThingCommonPopoverOption>()

        // One theme tint is applied to every icon, including icons set through extra.
        @Suppress("ResourceAsColor") val tintColor = ContextCompat.getColor(context, R.color.thing_theme_color_b4_n1)
        menuData.options.forEach {
            // extra may be null or may lack an entry for this option, and in both cases the
            // safe-call chain gives null and the default icon is used.
            val backgroundBrush = menuData.extra?.get(it)

            val dropDownBgId: Any? = backgroundBrush?.get("keyDropdownsBgId")
            when (it) {
                DropdownMenuType.SCENE_MANAGER -> {
                    // The safe cast drops a value that is not an Int, so a String stored under
                    // keyDropdownsBgId falls back to scene_ic_manager.
                    val backgrounId = (dropDownBgId as? Int)
                        ?: com.calverex.smart.scene.home.R.drawable.scene_ic_manager
                    // The drawable and the label are resolved through the application's resources,
                    // not through the popup's context.
                    items.add(
                        ThingCommonPopoverOption(
                            ThingCommonPopoverSimpleOptionIcon(
                                ResourcesCompat.getDrawable(
                                    MicroContext.getApplication().resources, backgrounId, null
                                ), tintColor
                            ), MicroContext.getApplication()
                                .getString(com.calverex.smart.scene.business.R.string.thing_scene_menu_manage)
                        )
                    )
                }

                DropdownMenuType.SCENE_LOG -> {
                    val backgroundId = (dropDownBgId as? Int)
                        ?: com.calverex.smart.scene.home.R.drawable.ic_smart_topbar_scene_log
                    items.add(
                        ThingCommonPopoverOption(
                            ThingCommonPopoverSimpleOptionIcon(
                                ResourcesCompat.getDrawable(
                                    MicroContext.getApplication().resources,
                                    backgroundId,
                                    null
                                ), tintColor
                            ),
                            MicroContext.getApplication()
                                .getString(com.calverex.smart.scene.business.R.string.thing_scene_menu_log)
                        )
                    )
                }
            }
        }
        // Entries are added in the iteration order of menuData.options, and onItemClick depends on
        // that order to map a position back to a type.
        binding.clpFunc.setOptions(items)
        binding.clpFunc.setItemClickListener(object : IThingCommonPopoverItemListener{
            override fun onItemClick(i: Int, s: String) {
                // The clicked position is read as an index into menuData.options.
                val optionType = menuData.options.toList().get(i)
                // For example, with options SCENE_LOG then SCENE_MANAGER, a click at position 1
                // runs launchSort.
                when(optionType){
                    DropdownMenuType.SCENE_MANAGER -> {
                        launchSort.invoke()
                    }
                    DropdownMenuType.SCENE_LOG -> {
                        // The analytics event is recorded before the service lookup, so it is
                        // logged even when no log service is found.
                        AnalysisUtil.eventMap("thing_wqp0kytssrrhfwem5t8110fn19aghkrb")
                        val sceneLogService = MicroServiceUtil.getLogService()
                        // getLogService can return null, and then the click only closes the popup.
                        if (sceneLogService != null) {
                            sceneLogService.goSceneLogActivity(context)
                        }
                    }
                }
                // The menu closes after either action.
                if(isShowing){
                    dismiss()
                }
            }
        })

        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        // A background drawable together with isOutsideTouchable lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(ColorDrawable())
        // A focusable popup receives key events such as back, which dismisses it.
        isFocusable = true
        contentView = binding.root
    }
}
