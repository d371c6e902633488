/*
 * Works out how many scene cards fit in one row, and the fixed card heights, for phone and pad
 * layouts. Both span-count paths start from a minimum card width. That width comes from a UI
 * component feature bean when one is available, otherwise from built-in dp values. The usable
 * width, minus side margins, is then divided by card width plus gap. getSpanCount rounds with a
 * 0.7 threshold and getRecommendCardSpanCount truncates; both return at least 1.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager


import com.calverex.basic.split.LargeScreen
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.oneClickGo.ThingNativeOneClickGoItemView2
import com.calverex.smart.uibizcomponents.oneClickGo.ThingNativeOneClickGoItemViewV6
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView
import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean
import com.calverex.smart.uibizcomponents.oneClickGo.wrapper.OneClickGoItemViewWrapper
import com.calverex.smart.uibizcomponents.recommendCard.api.IRecommendCardItemView
import com.calverex.smart.uibizcomponents.recommendCard.bean.RecommendCardItemFeatureBean
import com.calverex.smart.uibizcomponents.recommendCard.wrapper.RecommendCardItemWrapper
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingNativeSceneAutoCardView
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingNativeSceneAutoCardViewV6
import com.calverex.smart.uibizcomponents.sceneAutoCard.api.ISceneAutoCardView
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.SceneAutoCardViewFeatureBean
import com.calverex.smart.uibizcomponents.sceneAutoCard.wrapper.SceneAutoCardViewWrapper
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import kotlin.math.roundToInt

object PadSceneUtil {
    /**
     * Only this exact one-click key selects the one-click benchmark in getSpanCount; any other
     * string, including SCENE_AUTO_SPAN_COUNT, uses the auto-card benchmark.
     */
    const val SCENE_ONE_CLICK_SPAN_COUNT = "homepage_scene_one_click_span_count"
    const val SCENE_AUTO_SPAN_COUNT = "homepage_scene_auto_card_span_count"

    /**
     * Rounds up only when the fractional part exceeds 0.7, so 2.8 gives 3 and 2.5 gives 2. toInt
     * truncates toward zero, and the only caller passes values of 1 or more.
     */
    private fun roundNumber(number: Float): Int {
        val floor = number.toInt()
        return if (number - floor > 0.7) {
            floor + 1
        } else floor
    }

    /**
     * 获取卡片的列数
     * @param pad 是否是PAD
     * @param activity activity对象
     * @param fullWidth 是否使用最大窗口尺寸
     * @param key 区分是一键执行还是智能联动
     */
    fun getSpanCount(pad: Boolean, activity: Activity, fullWidth: Boolean, key: String): Int {
        // fullWidth picks the largest window size instead of the safe area; element 0 of the
        // returned array is used as the available width.
        val safeSizeSpec = if (fullWidth) LargeScreen.getMaxWindowSizeInt(activity) else LargeScreen.getSafeAreaSize(activity)
        return getSpanCount(pad, activity, key, safeSizeSpec[0])
    }

    /**
     * 获取卡片的列数
     * @param pad 是否是PAD
     * @param activity activity对象
     * @param key 区分是一键执行还是智能联动，一键执行传入 SCENE_ONE_CLICK_SPAN_COUNT
     * @param screenWidth 组件的可使用的屏幕宽度
     */
    fun getSpanCount(pad: Boolean, activity: Activity, key: String, screenWidth: Int): Int {
        val hasV6 = TemplateUtils.getTemplateNo(
            activity,
            "sceneOneClick"
        ) == UiBizComponentsStyle.STYLE_6.no
        // Prefers the feature bean of the wrapper's delegate. If the delegate is not an
        // IOneClickGoItemView or has no feature, a native item view of the matching style is built
        // just to read its feature.
        var oneClickGoFeatureBean: OneClickGoItemViewFeatureBean? =
            (OneClickGoItemViewWrapper(activity).delegate as? IOneClickGoItemView)?.feature
        if (oneClickGoFeatureBean == null) {
            oneClickGoFeatureBean = if (hasV6) {
                ThingNativeOneClickGoItemViewV6(activity).feature
            } else {
                ThingNativeOneClickGoItemView2(activity).feature
            }
        }

        val hasV6Auto = TemplateUtils.getTemplateNo(
            activity,
            "sceneAuto"
        ) == UiBizComponentsStyle.STYLE_6.no
        var autoFeatureBean: SceneAutoCardViewFeatureBean? =
            (SceneAutoCardViewWrapper(activity).delegate as? ISceneAutoCardView)?.feature
        if (autoFeatureBean == null) {
            autoFeatureBean = if (hasV6Auto) {
                ThingNativeSceneAutoCardViewV6(activity).feature
            } else {
                ThingNativeSceneAutoCardView(activity).feature
            }
        }
        L.i("SpanResolver", " screenWidth---->>>:" + screenWidth)
        // Fallback minimum widths in dp, used only when no feature bean is available. The style 6
        // value is the larger one: one-click 160/166 on phone and 220/231 on pad, auto card
        // 300/343 on phone and 384/478 on pad.
        var spanOneClickCardMinWidth = if (hasV6) 166 else 160
        if (pad) {
            spanOneClickCardMinWidth = if (hasV6) {
                231
            } else {
                220
            }
        }
        var spanAutoCardMinWidth = if (hasV6Auto) 343 else 300
        if (pad) {
            spanAutoCardMinWidth = if (hasV6Auto) 478 else 384
        }
        val oneClickBenchMark: Int = if (oneClickGoFeatureBean != null) {
            if (pad) {
                oneClickGoFeatureBean.getPadMinWidth(activity)
            } else {
                oneClickGoFeatureBean.getMinWidth(activity)
            }.also { L.i("SpanResolver", "$key oneClickBenchMark---->>>:$it") }
        } else {
            // Feature-bean widths above are used as returned; this fallback rounds the density
            // before multiplying, so at density 2.75 the factor is 3 and a 160 dp card becomes
            // 480.
            getDensity(activity).roundToInt() * spanOneClickCardMinWidth
        }
        val autoCardBenchMark: Int = if (autoFeatureBean != null) {
            if (pad) {
                autoFeatureBean.getPadMinWidth(activity)
            } else {
                autoFeatureBean.getMinWidth(activity)
            }.also { L.i("SpanResolver", "$key autoCardBenchMark---->>>:$it") }
        } else {
            getDensity(activity).roundToInt() * spanAutoCardMinWidth
        }
        // The margin is the theme dimension P4 converted to pixels and is subtracted once per
        // side. The card gap is 20 on pad and 10 on phone and is not scaled by density.
        val marginWidth: Int = ThingThemeUtil.dp2px(activity, ThingTheme.getDimen("P4"))
        val splitCardWidth = if (pad) {
            20
        } else {
            10
        }
        // n cards have n-1 gaps, so one gap is added to the width before dividing by card plus
        // gap. Example: width 1080, margin 48, gap 10, benchmark 480 gives (1080 - 96 + 10) / 490
        // = 2.03, which rounds to 2.
        val spanCount = if (key == SCENE_ONE_CLICK_SPAN_COUNT) {
            (screenWidth - (marginWidth * 2) + splitCardWidth) * 1f / (oneClickBenchMark + splitCardWidth)
        } else {
            (screenWidth - (marginWidth * 2) + splitCardWidth) * 1f / (autoCardBenchMark + splitCardWidth)
        }
        L.i("SpanResolver", " spanCount---->>>:$spanCount")
        L.i(
            "SpanResolver",
            "$key get span count for the first time:$spanCount, isPadMode? $pad"
        )
        // Any value below 1, including a negative one when the margins exceed the width, returns
        // 1, so a row always holds at least one card.
        return if (spanCount < 1) 1 else roundNumber(spanCount)
    }

    /**
     * 计算推荐卡片的列数。
     * @param mContext: 上下文。
     * @param isPad: 是否按PAD适配。
     * @param screenWidth: 可使用的屏幕宽度。
     */
    fun getRecommendCardSpanCount(mContext: Context, isPad: Boolean, screenWidth: Int): Int {
        // Defaults to 300 on phone and 343 on pad, replaced by the feature bean's minimum width
        // when the wrapper's delegate provides one; there is no native-view fallback here.
        var recommendCardFeaturewithMinWidth: RecommendCardItemFeatureBean? =
            (RecommendCardItemWrapper(mContext).delegate as? IRecommendCardItemView)?.feature
        var smartRecommendBenchMark = 300
        if (isPad) {
            smartRecommendBenchMark = 343
        }

        if (recommendCardFeaturewithMinWidth != null) {
            if (isPad) {
                smartRecommendBenchMark = recommendCardFeaturewithMinWidth.getPadMinWidth(mContext)
            } else {
                smartRecommendBenchMark = recommendCardFeaturewithMinWidth.getMinWidth(mContext)
            }
        }
        L.i(
            "SpanResolver",
            "$ smartRecommendBenchMark---->>>:$smartRecommendBenchMark, isPadMode? $isPad"
        )
        val marginWidth: Int = ThingThemeUtil.dp2px(mContext, ThingTheme.getDimen("P4"))
        val splitCardWidth = if (isPad) {
            20
        } else {
            10
        }
        // Whichever benchmark was chosen is multiplied by the rounded density, and Int division
        // truncates rather than using roundNumber. Example: width 1080, margin 48, gap 10,
        // benchmark 300 at density 3 gives 994 / 910 = 1.
        var spanCount =
            (screenWidth - (marginWidth * 2) + splitCardWidth) / (splitCardWidth + smartRecommendBenchMark * getDensity(
                mContext
            ).roundToInt())
        if (spanCount < 1) {
            spanCount = 1
        }
        L.i("SpanResolver", "recommendCard spanCount---->>>:" + spanCount)
        return spanCount
    }


    fun getSceneAutoCardV6Height(): Int {
        // Pad sizing applies when the app is shown as pad landscape or runs on a pad device; the
        // dp height is converted with the application context, not an activity.
        val pad = PadWrapperUtil.showAsPadLandScape()
        return if (pad) {
            UIUtil.dp2px(MicroContext.getApplication(), 195F)
        } else {
            UIUtil.dp2px(MicroContext.getApplication(), 140F)
        }
    }


    fun getOneClickCardV6Height(): Int {
        val pad = PadWrapperUtil.showAsPadLandScape()
        return if (pad) {
            UIUtil.dp2px(MicroContext.getApplication(), 156F)
        } else {
            UIUtil.dp2px(MicroContext.getApplication(), 122F)
        }
    }

    /**
     * 获取屏幕密度
     */
    private fun getDensity(mContext: Context): Float {
        // Reads the default display's metrics through the context's window service, so the density
        // is that display's, not a particular window's.
        val metrics = DisplayMetrics()
        val windowManager =
            mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.density
    }
}
