/*
 * Renders a third party entry as a themed container with a background image, an item name, a
 * more-service title and a right arrow icon font. It implements IThirdPartyView by mapping each
 * setter onto one of these child views. Per-component options come from a lazily loaded feature
 * bean. Layout tweaks come from the template number, and both are looked up by component name.
 * Template style 2 changes height and padding. Style 3 changes side margins and also locks the
 * background image visibility.
 */
package com.calverex.smart.uicomponents.thirdparty

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.uicomponents.thirdparty.api.IThirdPartyView
import com.calverex.smart.uicomponents.thirdparty.bean.ThirdPartyFeatureBean
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView

/**
 * Third party view
 */
class ThingThirdPartyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThirdPartyView {

    /**
     * Loaded on first access, not at construction, and may be null; then the icon font style
     * passed along is null and no padding is applied.
     */
    private val featureBean: ThirdPartyFeatureBean? by lazy {
        UIConfigUtil.getFeatureBean(componentName, ThirdPartyFeatureBean::class.java)
    }

    @SubComponent(key = "A3")
    lateinit var ivArrowIcon: ThingTextView

    @SubComponent(key = "A2")
    lateinit var moreServiceTitle: ThingTextView

    @SubComponent(key = "A")
    lateinit var ivBackGroup: ThingSimpleDraweeView

    @SubComponent(key = "A1")
    lateinit var tvItemName: ThingTextView

    /**
     * The annotated child views are lateinit, so they must be assigned before this block reads
     * ivArrowIcon, or Kotlin throws UninitializedPropertyAccessException.
     */
    init {
        ThingUiBizThemeConfig.themeBind(this)
        ivArrowIcon.setIconfont(
            featureBean?.iconfontStyle,
            "mine_cell_arrow_right_IC3_N4"
        )
        ivArrowIcon.gravity = Gravity.CENTER_VERTICAL
    }

    override fun setItemNameTitleVisible(show: Boolean) {
        // intentionally empty
    }

    override fun setArrowRightIcon(iconFontKey: String) {
        ivArrowIcon.setIconfont(featureBean?.iconfontStyle, iconFontKey)
        ivArrowIcon.gravity = Gravity.CENTER_VERTICAL
    }

    override fun setBackGroundColor(@ColorInt color: Int) {
        ivBackGroup.setBackgroundColor(color)
    }

    override fun setBackGroundHeight() {
        var templateNo = TemplateUtils.getTemplateNo(context, componentName)

        if(templateNo != null && templateNo == UiBizComponentsStyle.STYLE_2.no){
           // Posted so that it runs later, once the view's layout params are set. The height
           // becomes wrap content, and one padding value from the feature bean goes on all four
           // sides.
           post {
               val layoutParams = layoutParams
               if(layoutParams is MarginLayoutParams){
                   layoutParams.height = MarginLayoutParams.WRAP_CONTENT
                   setLayoutParams(layoutParams)
                   invalidate()
               }
               val layoutParams1 = this.layoutParams as ViewGroup.LayoutParams
               featureBean?.let {
                   // toInt drops any fraction, so a padding of 12.7 becomes 12 pixels.
                   val padding = it.getPadding(context).toInt()
                   setPadding(padding, padding, padding, padding)
               }
               // Reassigning the params makes the view request a new layout with the updated
               // padding.
               this.layoutParams = layoutParams1
           }
        }

        if(templateNo != null && templateNo == UiBizComponentsStyle.STYLE_3.no){
            // Runs immediately rather than posted, so margins change only if the params are
            // already MarginLayoutParams at call time; pad landscape gets 10 dp per side, all
            // other cases 6 dp.
            var layoutParams = layoutParams
            if(layoutParams is MarginLayoutParams){
                if(ThingPadUtil.isPadLandScapeMode()){
                    layoutParams.rightMargin = ThingThemeUtil.dp2px(context, 10f)
                    layoutParams.leftMargin = ThingThemeUtil.dp2px(context, 10f)
                } else {
                    layoutParams.rightMargin = ThingThemeUtil.dp2px(context, 6f)
                    layoutParams.leftMargin = ThingThemeUtil.dp2px(context, 6f)
                }
                setLayoutParams(layoutParams)
                invalidate()
            }
        }
    }


   override fun setBackGroundImageURI(imageUri: String) {
        ivBackGroup.setImageURI(imageUri)
    }

    override fun setBackGroundImageVisible(show: Boolean) {
        var templateNo = TemplateUtils.getTemplateNo(context, componentName)
        // Under style 3 the call is ignored, so the background keeps its current visibility.
        if(templateNo != null && templateNo == UiBizComponentsStyle.STYLE_3.no){
            return
        }
        ivBackGroup.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setItemName(itemName: String) {
        tvItemName.text = itemName
    }

    override fun setShowArrowRightIcon(show: Boolean) {
        ivArrowIcon.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setShowMoreServiceTitle(show: Boolean) {
        moreServiceTitle.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setMoreServiceTitle(moreServiceTitleName: String) {
        moreServiceTitle.text = moreServiceTitleName
    }

    override fun getComponentName(): String {
        return COMPONENT_NAME
    }

    companion object {
        const val COMPONENT_NAME = "thirdParty"
    }
}
