/*
 * Keeps one process-wide theme state: a light and a dark ThemeBean, plus phone and pad SizeBeans,
 * and resolves fonts, colors and dimensions from whichever pair is current. loadTheme rebuilds
 * both theme beans from built-in templates, overlays the values of a JSON string or of
 * ThemeConfigBeanHolder, fills gaps in the dark theme from the light one, and then stores the
 * merged result as globalConfigBean. loadSizeConfig parses size JSON and merges it field by field
 * into the phone and pad SizeBeans, which are built from built-in values on first use. Every
 * getter picks light or dark through globalUseDefaultTheme and pad or phone through isPad, then
 * hands the chosen beans to the transformer objects. loadTheme has to run before loadSizeConfig,
 * getThemeConfigBean, any theme getter, or the first read of the adjusted size config, because all
 * of these read lateinit fields.
 */
package com.calverex.smart.theme.config

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.calverex.smart.theme.config.bean.ColorAlphaBean
import com.calverex.smart.theme.config.bean.ColorBean
import com.calverex.smart.theme.config.bean.CornerBean
import com.calverex.smart.theme.config.bean.CornerSizeBean
import com.calverex.smart.theme.config.bean.FontBean
import com.calverex.smart.theme.config.bean.IconFontSize
import com.calverex.smart.theme.config.bean.ImageSizeBean
import com.calverex.smart.theme.config.bean.SizeBean
import com.calverex.smart.theme.config.bean.SizeConfigBean
import com.calverex.smart.theme.config.bean.SpaceSizeBean
import com.calverex.smart.theme.config.bean.TextSizeBean
import com.calverex.smart.theme.config.bean.TextSizeInfoBean
import com.calverex.smart.theme.config.bean.ThemeBean
import com.calverex.smart.theme.config.bean.ThemeConfigBean
import com.calverex.smart.theme.config.bean.ThemeConfigBeanHolder
import com.calverex.smart.theme.config.bean.UIThemeCornerSizeBean
import com.calverex.smart.theme.config.core.DimenTransformer
import com.calverex.smart.theme.config.core.FontTransformer
import com.calverex.smart.theme.config.core.ThemeColorTransformer
import com.calverex.smart.theme.config.core.ThemeForegroundColorTransformer
import com.calverex.smart.theme.config.type.CornerType
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.config.util.Log4Plugin
import java.util.Locale

object ThemeConfig : IThemeConfig {
    /**
     * Chooses padSizeBean over phoneSizeBean in getSizeBean and therefore in getDimen; until
     * setPad is called the phone sizes are used.
     */
    private var isPad: Boolean = false

    @Volatile
    private var globalUseDefaultTheme: Boolean = true

    /**
     * Assigned only by createThemeConfigBean, so it can be read only after loadTheme has run at
     * least once.
     */
    private lateinit var globalConfigBean: ThemeConfigBean

    /**
     * The most recent size config parsed by loadSizeConfig, including any custom corner entries
     * appended to it, passed unchanged to DimenTransformer; it stays null until one parse
     * succeeds.
     */
    @Volatile
    private var configBean: SizeConfigBean? = null

    /**
     * Replaced with fresh templates on every initThemeConfig call and then changed in place by
     * replaceConfig and configExtraForDarkTheme.
     */
    private lateinit var lightThemeBean: ThemeBean
    private lateinit var darkThemeBean: ThemeBean

    /**
     * Built once, on first access; loadSizeConfig merges into this same instance, so merges from
     * repeated calls build on each other and are never reset to the built-in values.
     */
    private val phoneSizeBean: SizeBean by lazy {
        getInternalSizeConfig(false)
    }

    private val padSizeBean: SizeBean by lazy {
        getInternalSizeConfig(true)
    }

    /**
     * Holds the very phoneSizeBean and padSizeBean instances, so size merges made later by
     * loadSizeConfig show up here too; the JvmName gives the generated getter a JVM name that
     * differs from the getOverallSizeConfigBean override.
     */
    @get:JvmName("overallSizeConfig")
    private val overallSizeConfigBean: SizeConfigBean by lazy {
        SizeConfigBean().apply {
            phone = phoneSizeBean
            pad = padSizeBean
        }
    }

    // Internal size configs with the corners of "straight" corner types set to right angles
    @get:JvmName("adjustedOverallSizeConfig")
    private val adjustedOverallSizeConfigBean: SizeConfigBean by lazy {
        // Reads the light theme's corner types once, on first access, so they must already be
        // loaded; later loadTheme calls or a switch to the dark theme do not change this cached
        // result.
        val cornerBean = lightThemeBean.corner
        // Fresh built-in beans rather than phoneSizeBean and padSizeBean, so merges from
        // loadSizeConfig are not included here and the zeroing below leaves getSizeBean untouched.
        val phoneBean = getInternalSizeConfig(false)
        val padBean = getInternalSizeConfig(true)
        // For example, with buttonCornerType "straight" the phone circle c1 goes from 8f to 0f,
        // together with c1_1, c1_2 and c1_3, in both the phone and the pad bean.
        for (sizeBean in listOf(phoneBean, padBean)) {
            adjustCornerValueForRightAngle(CornerScene.BUTTON, cornerBean.buttonCornerType, sizeBean, ZERO_F)
            adjustCornerValueForRightAngle(CornerScene.DIALOG, cornerBean.alertCornerType, sizeBean, ZERO_F)
            adjustCornerValueForRightAngle(CornerScene.CARD, cornerBean.cardCornerType, sizeBean, ZERO_F)
        }
        SizeConfigBean().apply {
            phone = phoneBean
            pad = padBean
        }
    }

    private const val ZERO_F: Float = 0.0f

    /**
     * Selects which group of circle fields adjustCornerValueForRightAngle overwrites; a value
     * other than these three changes nothing.
     */
    object CornerScene {
        const val BUTTON = 1
        const val DIALOG = 2
        const val CARD = 3
    }

    /**
     * Picks one source bean in this order: a non-empty configJson when forceUseConfigJson is true,
     * then the holder's bean, then a non-empty configJson, and otherwise the light template. It
     * then overlays the source's light fields and its blackTheme onto the fresh templates and
     * returns the source. For example, with forceUseConfigJson false and a bean present in the
     * holder, the holder wins even though JSON was passed.
     */
    private fun initThemeConfig(
        configJson: String?,
        forceUseConfigJson: Boolean = true
    ): ThemeConfigBean {
        // Starting from new templates on each call keeps values from an earlier loadTheme from
        // carrying over; references to the previous theme beans that callers still hold are no
        // longer updated.
        lightThemeBean = getInternalTemplateLightTheme()
        darkThemeBean = getInternalTemplateDarkTheme()

        val themeConfigBean: ThemeConfigBean =
            if (!configJson.isNullOrEmpty() && forceUseConfigJson) {
                Log4Plugin.printConfig(configJson)
                JSON.parseObject(
                    configJson,
                    ThemeConfigBean::class.java,
                    Feature.DisableSpecialKeyDetect
                )
            } else if (ThemeConfigBeanHolder.getThemeConfigBean() != null) {
                Log4Plugin.printByteCodeBeanInstance(ThemeConfigBeanHolder.getThemeConfigBean()!!)
                ThemeConfigBeanHolder.getThemeConfigBean()!!
            } else if (!configJson.isNullOrEmpty()) {
                JSON.parseObject(
                    configJson,
                    ThemeConfigBean::class.java,
                    Feature.DisableSpecialKeyDetect
                )
            } else {
                // The light template is serialized and parsed back as a ThemeConfigBean, so fields
                // with matching JSON names carry over and the rest keep ThemeConfigBean's own
                // defaults; overlaying this result only writes template values back onto the
                // template.
                JSON.parseObject(
                    JSON.toJSONString(getInternalTemplateLightTheme()),
                    ThemeConfigBean::class.java,
                    Feature.DisableSpecialKeyDetect
                )
            }

        // Packs the top-level (light) fields of the source into a ThemeBean so that light and dark
        // can be overlaid by the same replaceConfig.
        val configThemeBean = ThemeBean(
            colors = themeConfigBean.colors,
            font = themeConfigBean.font,
            colorAlpha = themeConfigBean.colorAlpha,
            corner = themeConfigBean.corner,
            maskAlpha = themeConfigBean.maskAlpha,
            customColors = themeConfigBean.customColors
        )
        replaceConfig(lightThemeBean, configThemeBean)
        // A null blackTheme makes replaceConfig return at once, so the dark theme keeps its
        // template values.
        replaceConfig(darkThemeBean, themeConfigBean.blackTheme)

        // Must run after both overlays: it reads the already merged light values to fill the dark
        // corner types and fonts that blackTheme leaves empty.
        configExtraForDarkTheme(themeConfigBean.blackTheme)

        return themeConfigBean
    }

    /**
     * Builds globalConfigBean from the merged light and dark beans. The nested beans are assigned
     * by reference, so later in-place changes to lightThemeBean or darkThemeBean show up in it.
     * From the source bean only customCornerValuesBean is taken, and loadSizeConfig later reads
     * it.
     */
    private fun createThemeConfigBean(sourceConfigBean: ThemeConfigBean) {
        val currentThemeBean =
            ThemeConfigBean().apply {
                // These locals shadow the object's fields of the same names but refer to the same
                // instances through the getters.
                val lightThemeBean = getLightThemeBean()
                val darkThemeBean = getDarkThemeBean()

                colors = lightThemeBean.colors
                colorAlpha = lightThemeBean.colorAlpha
                corner = lightThemeBean.corner
                font = lightThemeBean.font
                maskAlpha = lightThemeBean.maskAlpha

                blackTheme = darkThemeBean

                customColors = lightThemeBean.customColors
                customCornerValuesBean = sourceConfigBean.customCornerValuesBean
            }

        globalConfigBean = currentThemeBean
    }

    // Values missing in the dark theme config fall back to the light theme
    private fun configExtraForDarkTheme(balckConfigBean: ThemeBean?) {
        // With no dark config at all the dark theme keeps its template corners and fonts, even
        // where the light config changed them.
        if (balckConfigBean == null) {
            return
        }

        if (balckConfigBean.corner != null) {
            if (balckConfigBean.corner.alertCornerType.isNullOrEmpty()) {
                darkThemeBean.corner.alertCornerType = lightThemeBean.corner.alertCornerType
            } else {
                darkThemeBean.corner.alertCornerType = balckConfigBean.corner.alertCornerType
            }

            if (balckConfigBean.corner.cardCornerType.isNullOrEmpty()) {
                darkThemeBean.corner.cardCornerType = lightThemeBean.corner.cardCornerType
            } else {
                darkThemeBean.corner.cardCornerType = balckConfigBean.corner.cardCornerType
            }

            if (balckConfigBean.corner.buttonCornerType.isNullOrEmpty()) {
                darkThemeBean.corner.buttonCornerType = lightThemeBean.corner.buttonCornerType
            } else {
                darkThemeBean.corner.buttonCornerType = balckConfigBean.corner.buttonCornerType
            }
        } else {
            // The dark theme now shares the light theme's CornerBean instance, so a later change
            // to either one's corner types affects both.
            darkThemeBean.corner = lightThemeBean.corner
        }

        if (balckConfigBean.font != null) {
            if (balckConfigBean.font.appFont.isNullOrEmpty()) {
                darkThemeBean.font.appFont = lightThemeBean.font.appFont
            } else {
                darkThemeBean.font.appFont = balckConfigBean.font.appFont
            }

            if (balckConfigBean.font.appBoldFont.isNullOrEmpty()) {
                darkThemeBean.font.appBoldFont = lightThemeBean.font.appBoldFont
            } else {
                darkThemeBean.font.appBoldFont = balckConfigBean.font.appBoldFont
            }
        } else {
            // As with corners, the FontBean instance is shared with the light theme from here on.
            darkThemeBean.font = lightThemeBean.font
        }
    }

    // Copies the non-empty values of configBean into templateBean
    private fun replaceConfig(templateBean: ThemeBean, configBean: ThemeBean?) {
        if (configBean == null) {
            return
        }

        if (configBean.colors != null) {
            // For example, a config with b1 set to "" and b2 set to a color string changes only b2
            // in the template.
            if (!configBean.colors.b1.isNullOrEmpty()) {
                templateBean.colors.b1 = configBean.colors.b1
            }
            if (!configBean.colors.b2.isNullOrEmpty()) {
                templateBean.colors.b2 = configBean.colors.b2
            }
            if (!configBean.colors.b3.isNullOrEmpty()) {
                templateBean.colors.b3 = configBean.colors.b3
            }
            if (!configBean.colors.b4.isNullOrEmpty()) {
                templateBean.colors.b4 = configBean.colors.b4
            }
            if (!configBean.colors.b5.isNullOrEmpty()) {
                templateBean.colors.b5 = configBean.colors.b5
            }
            if (!configBean.colors.m1.isNullOrEmpty()) {
                templateBean.colors.m1 = configBean.colors.m1
            }
            if (!configBean.colors.m2.isNullOrEmpty()) {
                templateBean.colors.m2 = configBean.colors.m2
            }
            if (!configBean.colors.m3.isNullOrEmpty()) {
                templateBean.colors.m3 = configBean.colors.m3
            }
            if (!configBean.colors.m4.isNullOrEmpty()) {
                templateBean.colors.m4 = configBean.colors.m4
            }
            if (!configBean.colors.m5.isNullOrEmpty()) {
                templateBean.colors.m5 = configBean.colors.m5
            }
        }

        // The whole customColors value is replaced, not merged key by key, so template entries
        // missing from the config are dropped.
        if (!configBean.customColors.isNullOrEmpty()) {
            templateBean.customColors = configBean.customColors
        }

        if (configBean.colorAlpha != null) {
            if (configBean.colorAlpha.n1 != null)
                templateBean.colorAlpha.n1 = configBean.colorAlpha.n1
            if (configBean.colorAlpha.n2 != null)
                templateBean.colorAlpha.n2 = configBean.colorAlpha.n2
            if (configBean.colorAlpha.n3 != null)
                templateBean.colorAlpha.n3 = configBean.colorAlpha.n3
            if (configBean.colorAlpha.n4 != null)
                templateBean.colorAlpha.n4 = configBean.colorAlpha.n4
            if (configBean.colorAlpha.n5 != null)
                templateBean.colorAlpha.n5 = configBean.colorAlpha.n5
            if (configBean.colorAlpha.n6 != null)
                templateBean.colorAlpha.n6 = configBean.colorAlpha.n6
            if (configBean.colorAlpha.n7 != null)
                templateBean.colorAlpha.n7 = configBean.colorAlpha.n7
            if (configBean.colorAlpha.n8 != null)
                templateBean.colorAlpha.n8 = configBean.colorAlpha.n8
            if (configBean.colorAlpha.n9 != null)
                templateBean.colorAlpha.n9 = configBean.colorAlpha.n9
        }

        // Only the three corner type names are merged; the template's CornerBean object itself is
        // kept.
        if (configBean.corner != null) {
            if (!configBean.corner.alertCornerType.isNullOrEmpty()) {
                templateBean.corner.alertCornerType = configBean.corner.alertCornerType
            }
            if (!configBean.corner.cardCornerType.isNullOrEmpty()) {
                templateBean.corner.cardCornerType = configBean.corner.cardCornerType
            }
            if (!configBean.corner.buttonCornerType.isNullOrEmpty()) {
                templateBean.corner.buttonCornerType = configBean.corner.buttonCornerType
            }
        }

        if (configBean.font != null) {
            if (!configBean.font.appFont.isNullOrEmpty()) {
                templateBean.font.appFont = configBean.font.appFont
            }
            if (!configBean.font.appBoldFont.isNullOrEmpty()) {
                templateBean.font.appBoldFont = configBean.font.appBoldFont
            }
        }

        // maskAlpha is replaced whenever the config supplies one, including a value of zero.
        if (configBean.maskAlpha != null) {
            templateBean.maskAlpha = configBean.maskAlpha
        }
    }

    // Merges the non-null values of configSizeBean into internalSizeBean
    private fun replaceSizeBean(configSizeBean: SizeBean, internalSizeBean: SizeBean) {
        val configImageSizeBean = configSizeBean.image
        val configSpaceSizeBean = configSizeBean.padding
        val configCornerSizeBean = configSizeBean.circle
        val configNewCornerSizeBean = configSizeBean.newCircle
        val configTextSizeBean = configSizeBean.text
        val configIconFontSizeBean = configSizeBean.iconfont

        if (configImageSizeBean != null) {
            if (internalSizeBean.image == null) {
                internalSizeBean.image = configImageSizeBean
            } else {
                internalSizeBean.image?.apply {
                    val (i0, i1, i2, i3, i4, i5, i6, i7) = configImageSizeBean
                    if (i0 != null) this.i0 = i0
                    if (i1 != null) this.i1 = i1
                    if (i2 != null) this.i2 = i2
                    if (i3 != null) this.i3 = i3
                    if (i4 != null) this.i4 = i4
                    if (i5 != null) this.i5 = i5
                    if (i6 != null) this.i6 = i6
                    if (i7 != null) this.i7 = i7
                }
            }
        }
        if (configSpaceSizeBean != null) {
            if (internalSizeBean.padding == null) {
                internalSizeBean.padding = configSpaceSizeBean
            } else {
                internalSizeBean.padding?.apply {
                    val (p0, p1, p2, p3, p4, p5, p6, p7, p8, p9) = configSpaceSizeBean
                    if (p0 != null) this.p0 = p0.toFloat()
                    if (p1 != null) this.p1 = p1.toFloat()
                    if (p2 != null) this.p2 = p2.toFloat()
                    if (p3 != null) this.p3 = p3.toFloat()
                    if (p4 != null) this.p4 = p4.toFloat()
                    if (p5 != null) this.p5 = p5.toFloat()
                    if (p6 != null) this.p6 = p6.toFloat()
                    if (p7 != null) this.p7 = p7.toFloat()
                    if (p8 != null) this.p8 = p8.toFloat()
                    if (p9 != null) this.p9 = p9.toFloat()
                }
            }
        }
        if (configCornerSizeBean != null) {
            if (internalSizeBean.circle == null) {
                internalSizeBean.circle = configCornerSizeBean
            } else {
                internalSizeBean.circle?.apply {
                    // The first component, c1, is discarded: the config's c1 is ignored and its
                    // c1_1 sets both c1 and c1_1. For example, c1_1 = 10 makes both fields 10f,
                    // while c1 = 20 alone changes nothing.
                    val (_, c1_1, c1_2, c1_3, c2, c2_2, c2_3, c3_1, c3_2, c3_3, c3_4) = configCornerSizeBean
                    if (c1_1 != null) {
                        val c1 = c1_1.toFloat()
                        this.c1 = c1
                        this.c1_1 = c1
                    }
                    if (c1_2 != null) this.c1_2 = c1_2.toFloat()
                    if (c1_3 != null) this.c1_3 = c1_3.toFloat()

                    if (c2 != null) this.c2 = c2.toFloat()
                    if (c2_2 != null) this.c2_2 = c2_2.toFloat()
                    if (c2_3 != null) this.c2_3 = c2_3.toFloat()

                    if (c3_1 != null) this.c3_1 = c3_1.toFloat()
                    if (c3_2 != null) this.c3_2 = c3_2.toFloat()
                    if (c3_3 != null) this.c3_3 = c3_3.toFloat()
                    if (c3_4 != null) this.c3_4 = c3_4.toFloat()
                }
            }
        }
        if (configNewCornerSizeBean != null) {
            if (internalSizeBean.newCircle == null) {
                internalSizeBean.newCircle = configNewCornerSizeBean
            } else {
                internalSizeBean.newCircle?.apply {
                    // A key that is new to the internal map adopts the config's bean as a whole;
                    // an existing key is merged field by field under the same rules as circle.
                    for (key in configNewCornerSizeBean.keys) {
                        val internalCornerSizeBean = this[key]
                        if (internalCornerSizeBean == null) {
                            this[key] = configNewCornerSizeBean.getValue(key)
                            continue
                        }
                        configNewCornerSizeBean[key]?.let { configCornerBean ->
                            val (_, c1_1, c1_2, c1_3, c2, c2_2, c2_3, c3_1, c3_2, c3_3, c3_4) = configCornerBean
                            if (c1_1 != null) {
                                val c1 = c1_1.toFloat()
                                internalCornerSizeBean.c1 = c1
                                internalCornerSizeBean.c1_1 = c1
                            }

                            if (c1_2 != null) internalCornerSizeBean.c1_2 = c1_2.toFloat()
                            if (c1_3 != null) internalCornerSizeBean.c1_3 = c1_3.toFloat()

                            if (c2 != null) internalCornerSizeBean.c2 = c2.toFloat()
                            if (c2_2 != null) internalCornerSizeBean.c2_2 = c2_2.toFloat()
                            if (c2_3 != null) internalCornerSizeBean.c2_3 = c2_3.toFloat()

                            if (c3_1 != null) internalCornerSizeBean.c3_1 = c3_1.toFloat()
                            if (c3_2 != null) internalCornerSizeBean.c3_2 = c3_2.toFloat()
                            if (c3_3 != null) internalCornerSizeBean.c3_3 = c3_3.toFloat()
                            if (c3_4 != null) internalCornerSizeBean.c3_4 = c3_4.toFloat()
                        }
                    }
                }
            }
        }

        // Apply the corner values of the current theme's corner types to the circle sizes
        val internalNewCircleMap: Map<String, CornerSizeBean>? = internalSizeBean.newCircle?.toMap()
        // This step runs only when the size config carries a newCircle map; a corner type name
        // that has no key in the map leaves its circle fields unchanged.
        if (configNewCornerSizeBean != null && internalNewCircleMap != null) {
            val themeConfigBean: ThemeBean = getCurrentThemeBean()
            internalSizeBean.circle?.apply {
                internalNewCircleMap[themeConfigBean.corner.buttonCornerType]?.c1?.let {
                    this.c1 = it.toFloat()
                }

                internalNewCircleMap[themeConfigBean.corner.buttonCornerType]?.c1_1?.let {
                    this.c1_1 = it.toFloat()
                }

                internalNewCircleMap[themeConfigBean.corner.buttonCornerType]?.c1_2?.let {
                    this.c1_2 = it.toFloat()
                }

                internalNewCircleMap[themeConfigBean.corner.buttonCornerType]?.c1_3?.let {
                    this.c1_3 = it.toFloat()
                }

                internalNewCircleMap[themeConfigBean.corner.alertCornerType]?.c2?.let {
                    this.c2 = it.toFloat()
                }

                internalNewCircleMap[themeConfigBean.corner.alertCornerType]?.c2_2?.let {
                    this.c2_2 = it.toFloat()
                }

                internalNewCircleMap[themeConfigBean.corner.alertCornerType]?.c2_3?.let {
                    this.c2_3 = it.toFloat()
                }
                internalNewCircleMap[themeConfigBean.corner.cardCornerType]?.c3_1?.let {
                    this.c3_1 = it.toFloat()
                }

                internalNewCircleMap[themeConfigBean.corner.cardCornerType]?.c3_2?.let {
                    this.c3_2 = it.toFloat()
                }

                internalNewCircleMap[themeConfigBean.corner.cardCornerType]?.c3_3?.let {
                    this.c3_3 = it.toFloat()
                }

                internalNewCircleMap[themeConfigBean.corner.cardCornerType]?.c3_4?.let {
                    this.c3_4 = it.toFloat()
                }
            }
        }

        // Each tN is replaced as a whole TextSizeInfoBean, not merged field by field.
        if (configTextSizeBean != null) {
            if (internalSizeBean.text == null) {
                internalSizeBean.text = configTextSizeBean
            } else {
                internalSizeBean.text?.apply {
                    val (t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13) = configTextSizeBean
                    if (t1 != null) this.t1 = t1
                    if (t2 != null) this.t2 = t2
                    if (t3 != null) this.t3 = t3
                    if (t4 != null) this.t4 = t4
                    if (t5 != null) this.t5 = t5
                    if (t6 != null) this.t6 = t6
                    if (t7 != null) this.t7 = t7
                    if (t8 != null) this.t8 = t8
                    if (t9 != null) this.t9 = t9
                    if (t10 != null) this.t10 = t10
                    if (t11 != null) this.t11 = t11
                    if (t12 != null) this.t12 = t12
                    if (t13 != null) this.t13 = t13
                }
            }
        }

        // The icon font group is handled last, so this early return skips nothing else.
        if (configIconFontSizeBean == null) {
            return
        }
        if (internalSizeBean.iconfont == null) {
            internalSizeBean.iconfont = configIconFontSizeBean
        } else {
            val cIFSizeBean = internalSizeBean.iconfont ?: IconFontSize()
            val (ic0, ic1, ic2, ic3, ic4, ic5, ic6) = configIconFontSizeBean
            if (ic0 != null) {
                cIFSizeBean.ic0 = ic0.toFloat()
            }
            if (ic1 != null) {
                cIFSizeBean.ic1 = ic1.toFloat()
            }
            if (ic2 != null) {
                cIFSizeBean.ic2 = ic2.toFloat()
            }
            if (ic3 != null) {
                cIFSizeBean.ic3 = ic3.toFloat()
            }
            if (ic4 != null) {
                cIFSizeBean.ic4 = ic4.toFloat()
            }
            if (ic5 != null) {
                cIFSizeBean.ic5 = ic5.toFloat()
            }
            if (ic6 != null) {
                cIFSizeBean.ic6 = ic6.toFloat()
            }
            internalSizeBean.iconfont = cIFSizeBean
        }
    }

    /**
     * Converts each custom corner entry into a CornerSizeBean and stores it in the parsed config's
     * newCircle. An entry replaces a same-named key that came from the size JSON, so custom values
     * take precedence once replaceSizeBean merges them. A null map changes nothing.
     */
    private fun appendSizeBeanNewCircle(
        configSizeBean: SizeBean,
        appendNewCircle: Map<String, UIThemeCornerSizeBean>?
    ) {
        if (appendNewCircle == null) {
            return
        }
        if (configSizeBean.newCircle == null) {
            configSizeBean.newCircle = mutableMapOf()
        }
        for ((key, uIThemeCornerSizeBean) in appendNewCircle) {
            // The arguments are positional, so their order has to match the CornerSizeBean
            // constructor, c1 through c3_4.
            val cornerSizeBean = CornerSizeBean(
                uIThemeCornerSizeBean.c1,
                uIThemeCornerSizeBean.c1_1,
                uIThemeCornerSizeBean.c1_2,
                uIThemeCornerSizeBean.c1_3,
                uIThemeCornerSizeBean.c2,
                uIThemeCornerSizeBean.c2_2,
                uIThemeCornerSizeBean.c2_3,
                uIThemeCornerSizeBean.c3_1,
                uIThemeCornerSizeBean.c3_2,
                uIThemeCornerSizeBean.c3_3,
                uIThemeCornerSizeBean.c3_4
            )
            // newCircle is non-null here because it is created just above when absent.
            configSizeBean.newCircle!![key] = cornerSizeBean
        }
    }

    /**
     * Overwrites one scene's group of circle fields with cornerForRightAngle, but only when
     * cornerType matches the STRAIGHT name in any letter case. A null type, any other type name, a
     * null circle, or an unknown scene changes nothing.
     */
    private fun adjustCornerValueForRightAngle(
        cornerScene: Int,
        cornerType: String?,
        sizeBean: SizeBean,
        cornerForRightAngle: Float
    ) {
        if (cornerType?.equals(CornerType.STRAIGHT.name, ignoreCase = true) == true) {
            val circleBean = sizeBean.circle
            if (circleBean != null) {
                if (cornerScene == CornerScene.BUTTON) {
                    circleBean.apply {
                        c1 = cornerForRightAngle
                        c1_1 = cornerForRightAngle
                        c1_2 = cornerForRightAngle
                        c1_3 = cornerForRightAngle
                    }
                } else if (cornerScene == CornerScene.DIALOG) {
                    circleBean.apply {
                        c2 = cornerForRightAngle
                        c2_2 = cornerForRightAngle
                        c2_3 = cornerForRightAngle
                    }
                } else if (cornerScene == CornerScene.CARD) {
                    circleBean.apply {
                        c3_1 = cornerForRightAngle
                        c3_2 = cornerForRightAngle
                        c3_3 = cornerForRightAngle
                        c3_4 = cornerForRightAngle
                    }
                }
            }
        }
    }

    // Corner sizes per corner type name
    private fun getInternalCornerSizeMap(
        isPad: Boolean,
        spaceSize: SpaceSizeBean
    ): MutableMap<String, CornerSizeBean> {
        val pureStraight = if (isPad) {
            CornerSizeBean(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        } else {
            CornerSizeBean(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        }
        val largeAngle = if (isPad) {
            CornerSizeBean(26f, 26f, 20f, 17f, 20f, 32f, 32f, 20f, 16f, 12f, 8f)
        } else {
            CornerSizeBean(24f, 24f, 18f, 15f, 16f, 24f, 32f, 16f, 12f, 8f, 4f)
        }
        val p1 = spaceSize.p1
        val straight = CornerSizeBean(p1, p1, p1, p1, p1, p1, p1, p1, p1, p1, p1)
        // The "angle" entry holds the same values as the default circle in getInternalSizeConfig.
        val angle = if (isPad) {
            CornerSizeBean(12f, 12f, 8f, 6f, 20f, 32f, 32f, 20f, 16f, 12f, 8f)
        } else {
            CornerSizeBean(8f, 8f, 6f, 4f, 16f, 24f, 32f, 16f, 12f, 8f, 4f)
        }
        return mutableMapOf(
            "pure_straight" to pureStraight,
            "large_angle" to largeAngle,
            "straight" to straight,
            "angle" to angle
        )
    }

    // Built-in size values for pad or phone
    private fun getInternalSizeConfig(isPad: Boolean): SizeBean {
        val image = if (isPad) {
            ImageSizeBean(16f, 20f, 24f, 32f, 40f, 56f, 64f, 80f)
        } else {
            ImageSizeBean(12f, 16f, 20f, 24f, 32f, 40f, 56f, 64f)
        }
        val padding = if (isPad) {
            SpaceSizeBean(0f, 8f, 12f, 20f, 24f, 28f, 32f, 36f, 40f, 56f)
        } else {
            SpaceSizeBean(0f, 4f, 8f, 12f, 16f, 20f, 24f, 28f, 32f, 40f)
        }
        val circle = if (isPad) {
            CornerSizeBean(12f, 12f, 8f, 6f, 20f, 32f, 32f, 20f, 16f, 12f, 8f)
        } else {
            CornerSizeBean(8f, 8f, 6f, 4f, 16f, 24f, 32f, 16f, 12f, 8f, 4f)
        }
        // Passes the padding built above so that the "straight" entry follows this device's p1.
        val internalCornerSizeMap = getInternalCornerSizeMap(isPad, padding)
        val text = TextSizeBean().apply {
            t1 = if (isPad) TextSizeInfoBean(13f, 1f, 20f) else TextSizeInfoBean(11f, 1f, 16f)
            t2 = if (isPad) TextSizeInfoBean(14f, 2f, 20f) else TextSizeInfoBean(12f, 2f, 16f)
            t3 = if (isPad) TextSizeInfoBean(15f, 3f, 20f) else TextSizeInfoBean(13f, 1f, 20f)
            t4 = if (isPad) TextSizeInfoBean(16f, 4f, 24f) else TextSizeInfoBean(14f, 2f, 20f)
            t5 = if (isPad) TextSizeInfoBean(17f, 3f, 24f) else TextSizeInfoBean(15f, 3f, 20f)
            t6 = if (isPad) TextSizeInfoBean(18f, 4f, 28f) else TextSizeInfoBean(16f, 4f, 24f)
            t7 = if (isPad) TextSizeInfoBean(20f, 4f, 32f) else TextSizeInfoBean(17f, 3f, 24f)
            t8 = if (isPad) TextSizeInfoBean(22f, 4f, 36f) else TextSizeInfoBean(18f, 4f, 28f)
            t9 = if (isPad) TextSizeInfoBean(24f, 6f, 40f) else TextSizeInfoBean(20f, 4f, 32f)
            t10 = if (isPad) TextSizeInfoBean(26f, 6f, 44f) else TextSizeInfoBean(22f, 4f, 36f)
            t11 = if (isPad) TextSizeInfoBean(28f, 6f, 48f) else TextSizeInfoBean(24f, 6f, 40f)
            t12 = if (isPad) TextSizeInfoBean(32f, 6f, 56f) else TextSizeInfoBean(28f, 6f, 48f)
            t13 = if (isPad) TextSizeInfoBean(40f, 8f, 64f) else TextSizeInfoBean(32f, 6f, 56f)
        }
        val iconfont = if (isPad) {
            IconFontSize(16f, 20f, 24f, 32f, 40f, 56f, 64f)
        } else {
            IconFontSize(12f, 16f, 20f, 24f, 32f, 40f, 56f)
        }
        return SizeBean(image, padding, circle, internalCornerSizeMap, text, iconfont)
    }

    /**
     * Returns a new bean on each call. All three corner types are the lowercased ANGLE name, which
     * is also the key of the matching entry in the internal corner map.
     */
    fun getInternalTemplateDarkTheme(): ThemeBean {
        val colorBean = ColorBean(
            "#000000", "#1A1A1A", "#1A1A1A", "#1A1A1A", "#1A1A1A", "",
            "#FF5A28", "#FF4444", "#00CC99", "#1989FA", "#FF5A28"
        )
        val fontBean = FontBean("", "")
        val colorAlphaBean = ColorAlphaBean(1.0f, 0.7f, 0.5f, 0.3f, 0.7f, 0.2f, 0.1f, 0.7f, 0.1f)
        val cornerType = CornerType.ANGLE
        val cornerBean = CornerBean(
            cornerType.name.lowercase(Locale.getDefault()),
            cornerType.name.lowercase(Locale.getDefault()),
            cornerType.name.lowercase(Locale.getDefault())
        )
        // The dark template's maskAlpha is 0.7f, while the light template's is 0.0f.
        return ThemeBean(colorBean, fontBean, colorAlphaBean, cornerBean, 0.7f)
    }

    /**
     * Used as the starting light theme in initThemeConfig and, through a JSON round trip, as the
     * fallback source when no config is available.
     */
    fun getInternalTemplateLightTheme(): ThemeBean {
        val colorBean = ColorBean(
            "#F8F8F8", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "",
            "#FF5A28", "#FF4444", "#00CC99", "#1989FA", "#FF5A28"
        )
        val fontBean = FontBean("", "")
        val colorAlphaBean = ColorAlphaBean(0.9f, 0.7f, 0.5f, 0.3f, 0.7f, 0.2f, 0.1f, 0.4f, 0.03f)
        val cornerType = CornerType.ANGLE
        val cornerBean = CornerBean(
            cornerType.name.lowercase(Locale.getDefault()),
            cornerType.name.lowercase(Locale.getDefault()),
            cornerType.name.lowercase(Locale.getDefault())
        )
        return ThemeBean(colorBean, fontBean, colorAlphaBean, cornerBean, 0.0f)
    }

    /**
     * Always forces configJson to take priority over the holder's bean when configJson is
     * non-empty.
     */
    override fun loadTheme(configJson: String?, useDefaultTheme: Boolean) {
        loadTheme(configJson, useDefaultTheme, true)
    }

    /**
     * The order matters: initThemeConfig must fill lightThemeBean and darkThemeBean before
     * createThemeConfigBean reads them through the getters. setTheme then writes the same flag
     * that was set at the start.
     */
    override fun loadTheme(
        configJson: String?,
        useDefaultTheme: Boolean,
        forceUseConfigJson: Boolean
    ) {
        globalUseDefaultTheme = useDefaultTheme

        // load template config & customer config
        val configBean = initThemeConfig(configJson, forceUseConfigJson)

        // create global theme config
        createThemeConfigBean(configBean)

        setTheme(useDefaultTheme)
    }

    /**
     * A null or empty string returns early and keeps the previous configBean. Otherwise the phone
     * part and then the pad part each get the custom corner values appended first and are then
     * merged into the internal bean. Any exception from parsing or merging ends the call without
     * being raised, and merges already made stay in place.
     */
    override fun loadSizeConfig(sizeConfigJson: String?) {
        if (sizeConfigJson.isNullOrEmpty()) {
            return
        }

        try {
            // Assigned before any merging, so a parse failure leaves the previous value, but a
            // later merge failure leaves the new one stored.
            configBean = JSON.parseObject(
                sizeConfigJson,
                SizeConfigBean::class.java,
                Feature.DisableSpecialKeyDetect
            )

            configBean?.phone?.apply {
                // The custom corner values must be appended before replaceSizeBean, so they take
                // part in the merge and in the corner type lookup.
                globalConfigBean.customCornerValuesBean?.phone?.let {
                    appendSizeBeanNewCircle(this, it)
                }
                replaceSizeBean(this, phoneSizeBean)
            }

            configBean?.pad?.apply {
                globalConfigBean.customCornerValuesBean?.pad?.let {
                    appendSizeBeanNewCircle(this, it)
                }
                replaceSizeBean(this, padSizeBean)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only changes which size bean later getters return; nothing is reloaded or recomputed.
     */
    override fun setPad(isPad: Boolean) {
        this.isPad = isPad
    }

    /**
     * Only flips the light or dark selection; the theme beans themselves stay as loaded.
     */
    override fun setTheme(useDefaultTheme: Boolean) {
        globalUseDefaultTheme = useDefaultTheme
    }

    override fun getFont(type: ThemeType): String = FontTransformer.getFont(type, getCurrentThemeBean())

    /**
     * Passes the current theme, the current device's size bean, and the raw parsed size config,
     * which is null until loadSizeConfig succeeds.
     */
    override fun getDimen(type: String): Float =
        DimenTransformer.getDimen(type, getCurrentThemeBean(), getSizeBean(), configBean)

    /**
     * Uses the themeBean passed in rather than the current theme, so a caller can resolve colors
     * against light or dark explicitly.
     */
    override fun getThemeForegroundColor(
        foregroundThemeType: ThemeType,
        backgroundThemeType: ThemeType,
        themeBean: ThemeBean
    ): Int {
        return ThemeForegroundColorTransformer.getColor(
            foregroundThemeType,
            backgroundThemeType,
            themeBean
        )
    }

    override fun getThemeForegroundColor(
        foregroundThemeType: ThemeType,
        backgroundThemeType: ThemeType
    ): Int {
        return ThemeForegroundColorTransformer.getColor(
            foregroundThemeType,
            backgroundThemeType,
            getCurrentThemeBean()
        )
    }

    /**
     * Delegates with forceMRule set to false.
     */
    override fun getThemeForegroundColor(foregroundThemeType: ThemeType, bgColor: Int): Int {
        return getThemeForegroundColor(foregroundThemeType, bgColor, false)
    }

    override fun getThemeForegroundColor(
        foregroundThemeType: ThemeType,
        bgColor: Int,
        forceMRule: Boolean
    ): Int {
        return ThemeForegroundColorTransformer.getColor(
            foregroundThemeType,
            bgColor,
            getCurrentThemeBean(),
            forceMRule
        )
    }

    /**
     * Always passes false for forceMRule, unlike the overload that accepts it.
     */
    override fun getThemeForegroundColorRGBAForCSS(
        foregroundThemeType: ThemeType,
        bgColor: Int
    ): String {
        return ThemeForegroundColorTransformer.getColorRGBAForCSS(
            foregroundThemeType,
            bgColor,
            getCurrentThemeBean(),
            false
        )
    }

    override fun getThemeColor(type: ThemeType): Int =
        ThemeColorTransformer.getColor(type, getCurrentThemeBean())

    override fun getThemeColor(type: ThemeType, themeBean: ThemeBean): Int {
        return ThemeColorTransformer.getColor(type, themeBean)
    }

    /**
     * The fallback color depends on which theme is current: 0xFFFFFF when the current bean equals
     * lightThemeBean, otherwise 0x000000.
     */
    override fun getCustomColorByKey(key: String): Int {
        val themeBean = getCurrentThemeBean()
        return ThemeColorTransformer.getColorByKey(
            key,
            themeBean,
            if (themeBean == lightThemeBean) 0xFFFFFF else 0x000000
        )
    }

    override fun getCustomColorByKey(key: String, defaultColor: Int): Int {
        return ThemeColorTransformer.getColorByKey(key, getCurrentThemeBean(), defaultColor)
    }

    /**
     * The first call for either device builds that device's built-in size bean.
     */
    override fun getSizeBean(): SizeBean = if (isPad) padSizeBean else phoneSizeBean

    override fun getOverallSizeConfigBean(): SizeConfigBean = overallSizeConfigBean

    /**
     * The first call needs loadTheme to have run, because the lazy value reads lightThemeBean.
     */
    override fun getAdjustedOverallSizeConfigBean(): SizeConfigBean = adjustedOverallSizeConfigBean

    /**
     * Throws if loadTheme has not yet run, since the lateinit field is still unassigned.
     */
    override fun getThemeConfigBean(): ThemeConfigBean = globalConfigBean

    /**
     * Reads the volatile flag on each call, so a setTheme from another thread takes effect on the
     * next lookup.
     */
    override fun getCurrentThemeBean(): ThemeBean =
        if (globalUseDefaultTheme) lightThemeBean else darkThemeBean

    override fun getLightThemeBean(): ThemeBean = lightThemeBean

    override fun getDarkThemeBean(): ThemeBean = darkThemeBean
}
