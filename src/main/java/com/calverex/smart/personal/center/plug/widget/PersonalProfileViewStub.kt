/*
 * Chooses the concrete profile header view behind one component root. ApiFacade receives the
 * component attribute, the IProfilePictureView interface and two creator functions, and the value
 * it yields becomes the delegate. The V1 creator maps style 6 to PersonalProfileView6 and passes
 * every other style number to the base class.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean
import com.calverex.smart.uibizcomponents.utils.UiComponentHelper

/**
 * 用一个 Stub 来屏蔽具体 View 的细节
 */
class PersonalProfileViewStub @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ComponentBaseRoot<IProfilePictureView?>(
    context, attrs, defStyleAttr, NAME
) {
    companion object {
        private const val NAME = "profilePicture"
        /**
         * Looks up the feature under the same "profilePicture" name that PersonalProfileView6
         * reports, passing a lambda that builds a default ProfilePictureFeatureBean. This object
         * is separate from PersonalProfileView6.FEATURE.
         */
        val FEATURE = UiComponentHelper.getFeature(
            NAME,
            ProfilePictureFeatureBean::class.java
        ) { ProfilePictureFeatureBean() }
    }

    init {
        val facade = ApiFacade(
            context,
            attrComponentN,
            IProfilePictureView::class,
            ::makeNativeImplCreator,
            ::makeNativeImplCreatorV1
        )
        // The delegate is assigned once, during construction, from whichever creator the facade
        // used.
        delegate = facade.value
    }

    override fun makeNativeImplCreator(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ): IProfilePictureView {
        return PersonalProfileView(context, attrs, defStyleAttr)
    }

    override fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?
    ): IProfilePictureView {
        // Only STYLE_6's number is handled here. Any other number, including null, goes to the
        // base implementation, and its result is cast to IProfilePictureView.
        return when(cmpSpecificNo) {
            // 第6套样式
            UiBizComponentsStyle.STYLE_6.no -> PersonalProfileView6(context, attrs, defStyleAttr)
            else -> super.makeNativeImplCreatorV1(context, attrs, defStyleAttr, cmpSpecificNo) as IProfilePictureView
        }
    }
}
