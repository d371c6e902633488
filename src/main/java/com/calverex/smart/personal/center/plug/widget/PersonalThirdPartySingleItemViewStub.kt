/*
 * Supplies the thirdPartySingleB component as a root that builds its real view through ApiFacade.
 * On construction it hands ApiFacade its context, the attrComponentN attribute, the
 * IThirdPartySingleBView type and two view factories, then installs the facade's value as this
 * root's delegate. The plain factory always builds a PersonalThirdPartySingleItemView. The
 * numbered-style factory picks a concrete view from the style number. FEATURE holds the feature
 * bean looked up under the same component name.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uicomponents.thirdpartysingleb.api.IThirdPartySingleBView
import com.calverex.smart.uicomponents.thirdpartysingleb.bean.ThirdPartySingleBViewFeatureBean

class PersonalThirdPartySingleItemViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ComponentBaseRoot<IThirdPartySingleBView>(context, attrs, defStyleAttr, NAME) {

    init {
        // Both factories are passed as function references, so which one runs, and when, is left
        // to ApiFacade.
        val facade = ApiFacade(
            context,
            attrComponentN,
            IThirdPartySingleBView::class,
            ::makeNativeImplCreator,
            ::makeNativeImplCreatorV1
        )
        setDelegate(facade.value)
    }

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThirdPartySingleBView {
        return PersonalThirdPartySingleItemView(context, attrs, defStyleAttr)
    }

    override fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?
    ): IThirdPartySingleBView {
        // STYLE_6 and STYLE_1 both get the dedicated PersonalThirdPartySingleItemView6. Any other
        // number is converted with toUiBizComponentsStyle and handed to the general view, which
        // then styles itself from it.
        return if (cmpSpecificNo == UiBizComponentsStyle.STYLE_6.no ||
            cmpSpecificNo == UiBizComponentsStyle.STYLE_1.no
        ) {
            PersonalThirdPartySingleItemView6(context, attrs, defStyleAttr)
        } else {
            PersonalThirdPartySingleItemView(context, attrs, defStyleAttr, cmpSpecificNo.toUiBizComponentsStyle())
        }
    }

    companion object {

        private const val NAME = "thirdPartySingleB"

        /**
         * Resolved once, when the companion object is initialized. The lambda builds a plain
         * ThirdPartySingleBViewFeatureBean for getFeature to use when it has none to return.
         */
        val FEATURE: ThirdPartySingleBViewFeatureBean =
            UiComponentHelper.getFeature(NAME, ThirdPartySingleBViewFeatureBean::class.java) {
                ThirdPartySingleBViewFeatureBean()
            }

    }
}
