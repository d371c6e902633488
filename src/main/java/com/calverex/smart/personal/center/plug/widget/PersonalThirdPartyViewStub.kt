/*
 * Serves as the layout-facing root of the third-party component and passes the real view work to a
 * delegate IThirdPartyView. At creation it reads the style number from its attributes and hands
 * it, with both factory methods, to ApiFacade, whose value becomes the delegate. The factories
 * build the general PersonalThirdPartyView or, for styles 6 and 1, the card variant
 * PersonalThirdPartyView6.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uicomponents.thirdparty.api.IThirdPartyView
import com.calverex.smart.uicomponents.thirdparty.bean.ThirdPartyFeatureBean

class PersonalThirdPartyViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ComponentBaseRoot<IThirdPartyView>(context, attrs, defStyleAttr, NAME) {

    init {

        val styleNo = attrComponentN

        delegate = ApiFacade(
            context,
            styleNo,
            IThirdPartyView::class,
            this::makeNativeImplCreator,
            this::makeNativeImplCreatorV1
        ).value
    }

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThirdPartyView {
        return PersonalThirdPartyView(context, attrs, defStyleAttr)
    }

    override fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?
    ): IThirdPartyView {
        // Styles 6 and 1 both map to the card variant; any other number, including null, which
        // equals neither, goes to the general view with the number converted to a style.
        return if (cmpSpecificNo == UiBizComponentsStyle.STYLE_6.no || cmpSpecificNo == UiBizComponentsStyle.STYLE_1.no) {
            PersonalThirdPartyView6(context, attrs, defStyleAttr)
        } else {
            PersonalThirdPartyView(
                context, attrs, defStyleAttr,
                cmpSpecificNo.toUiBizComponentsStyle())
        }
    }

    companion object {
        private const val NAME = "thirdParty"

        val FEATURE = UiComponentHelper.getFeature(NAME, ThirdPartyFeatureBean::class.java) { ThirdPartyFeatureBean() }
    }
}
