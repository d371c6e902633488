package com.calverex.smart.personal.center.plug

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.home.theme.api.DrawableTransformer
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.ThemeDataHolder
import com.calverex.smart.home.theme.api.transformer.EmptyTransformer
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ThingColorUtils
import com.calverex.smart.widget.ThingTextView
import kotlin.math.roundToInt

@SuppressLint("StaticFieldLeak")
object PersonalThemeInjector {

    private val homeThemeService by lazy {
        MicroContext.findServiceByInterface<AbsHomeThemeService>(AbsHomeThemeService::class.java.name)
    }
    private val skinSwitch: Boolean by lazy {
        MicroContext.getApplication().resources.getBoolean(
            R.bool.ui_home_body_skin_switch_open
        )
    }
    private val skinTintSwitch: Boolean by lazy {
        MicroContext.getApplication().resources.getBoolean(
            R.bool.ui_home_body_skin_tint_switch_open
        )
    }

    private val navBackgroundColor: Int by lazy {
        MicroContext.getApplication().resources.getColor(
            R.color.personal_nav_background
        )
    }

    fun applyProfileHead(view: View, delegate: IProfilePictureView?) {
        val tvNickname = delegate?.tvNickname ?: return
        val tvTel = delegate?.tvTel ?: return
        val nicknameTextColors = tvNickname.textColors
        val receiptTextColors = tvTel.textColors
        homeThemeService?.applyTheme(
            view,
            "home_profile_head",
            object : DrawableTransformer {

                override fun transform(
                    theme: HomeTheme?,
                    style: Int,
                    dark: Boolean,
                    data: Drawable?
                ): Drawable {
                    val color: Int = when (style) {
                        2 -> {
                            if (skinTintSwitch) {
                                tvNickname.setTextColor(ThingColorUtils.getColor("@Color(B1.N1)"))
                                tvTel.setTextColor(ThingColorUtils.getColor("@Color(B1.N3)"))
                            } else {
                                tvNickname.setTextColor(nicknameTextColors)
                                tvTel.setTextColor(receiptTextColors)
                            }
                            if (skinSwitch) {
                                // alpha 50%
                                ((255f * 0.5f).roundToInt() shl 24) or (navBackgroundColor and 0x00ffffff)
                            } else {
                                Color.TRANSPARENT
                            }
                        }
                        3 -> {
                            if (skinTintSwitch) {
                                tvNickname.setTextColor(ThingColorUtils.getColor("@Color(B1.N1)"))
                                tvTel.setTextColor(ThingColorUtils.getColor("@Color(B1.N3)"))
                            } else {
                                tvNickname.setTextColor(nicknameTextColors)
                                tvTel.setTextColor(receiptTextColors)
                            }
                            if (skinSwitch) {
                                if (!dark) {
                                    val alpha = (theme?.alpha ?: 1.0f)
                                    ((255f * alpha).roundToInt() shl 24) or (navBackgroundColor and 0x00ffffff)
                                } else {
                                    Color.TRANSPARENT
                                }
                            } else {
                                Color.TRANSPARENT
                            }
                        }
                        else -> {
                            tvNickname.setTextColor(nicknameTextColors)
                            tvTel.setTextColor(receiptTextColors)
                            navBackgroundColor
                        }
                    }
                    return ColorDrawable(color)
                }
            }
        )
    }

    fun applyProfileHeadIcon(view: ThingTextView) {
        val defaultTextColors = view.textColors
        homeThemeService?.applyTheme(
            view,
            "home_profile_toolbar_menu",
            object : DrawableTransformer {
                override fun transform(
                    theme: HomeTheme?,
                    style: Int,
                    dark: Boolean,
                    data: Drawable?
                ): Drawable? {
                    if (style == 2 || style == 3) {
                        if (skinTintSwitch) {
                            view.setTextColor(ThingColorUtils.getColor("@Color(B1.N1)"))
                        } else {
                            view.setTextColor(defaultTextColors)
                        }
                    } else {
                        view.setTextColor(defaultTextColors)
                    }
                    return data
                }
            }
        )
    }

    fun applyProfileItem(view: View) {
        homeThemeService?.applyTheme(view, "home_profile_item")
    }

    fun applyProfileList(list: MutableList<ArcherConfigGroupData>): List<ArcherConfigGroupData> {
        val homeThemeService = homeThemeService ?: return list
        if (homeThemeService is ThemeDataHolder) {
            if ((homeThemeService as ThemeDataHolder).style == 3) {
                val group = ArcherConfigGroupData()
                group.name = "personal_center_skin_footer_group"

                val item = ArcherConfigGroupData.Items()
                item.cellType = "personal_center_skin_footer"
                group.items = listOf(item)
                list.add(group)
            }
        }
        return list
    }

    fun applyProfileRoot(view: View) {
        homeThemeService?.applyTheme(view, "home_profile_root", EmptyTransformer())
    }

    fun applyProfileStatusBarEnter(activity: Activity) {
        homeThemeService?.initSystemBarColor(
            "thing_personal",
            object : DrawableTransformer {
                override fun transform(
                    theme: HomeTheme?,
                    style: Int,
                    dark: Boolean,
                    data: Drawable?
                ): Drawable? {
                    return data
                }
            }
        ) ?: run {
            val isDarkMode = ThingTheme.isDarkColor(navBackgroundColor)
            CommonUtil.initSystemBarColor(
                activity,
                navBackgroundColor,
                true,
                !isDarkMode
            )
        }
    }

    fun applyProfileStatusBarExit(activity: Activity) {
        homeThemeService?.initSystemBarColor(
            "thing_personal",
            ContextCompat.getColor(activity, R.color.thing_theme_color_b2)
        ) ?: run {
            val color = ContextCompat.getColor(activity, R.color.thing_theme_color_b2)
            val isDarkMode = ThingTheme.isDarkColor(color)
            CommonUtil.initSystemBarColor(
                activity,
                color,
                true,
                !isDarkMode
            )
        }
    }

    fun applyProfileThirdService(view: View) {
        homeThemeService.applyTheme(view, "home_profile_third_service")
    }

    fun applyProfileThirdServiceItem(view: View) {
        homeThemeService.applyTheme(view, "home_profile_third_service_item")
    }

    fun applyProfileToolbar(view: View) {
        homeThemeService?.applyTheme(
            view,
            "home_profile_toolbar",
            object : DrawableTransformer {
                override fun transform(
                    theme: HomeTheme?,
                    style: Int,
                    dark: Boolean,
                    data: Drawable?
                ): Drawable? {
                    return data
                }
            }
        )
    }
}
