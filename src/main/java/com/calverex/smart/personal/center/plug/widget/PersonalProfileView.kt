/*
 * Builds the profile header card: avatar, nickname, phone number, an arrow icon, a red badge on
 * the avatar, and a medal strip with up to three icons and a count. Construction inflates the
 * binding into this container. The init block then styles the card from the shared FEATURE bean,
 * sets the root height from a dimension expression and resets the badge and medals to hidden.
 * After that, each IProfilePictureView setter forwards to its bound views, and setMedalInfo
 * rebuilds the medal strip from scratch on every call.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.databinding.PersonalProfileViewBinding
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView
import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

class PersonalProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IProfilePictureView {

    /**
     * Declared before TAG and the init block, so the views exist when init configures them, and
     * inflating with attachToRoot true adds the layout to this container.
     */
    private val binding: PersonalProfileViewBinding =
        PersonalProfileViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val TAG = "PersonalProfileView"

    override fun getComponentName(): String {
        return "profilePicture"
    }

    companion object {
        /**
         * One bean is shared by every instance: getFeature returns it, and init reads its
         * background colour and iconfont style.
         */
        internal val FEATURE = ProfilePictureFeatureBean().apply {
            iconfontStyle = "default_iconfont"
            setNavBackgroundColor("@Color(B1)")
        }
    }

    /**
     * Runs after binding and TAG are initialised, and the setMedalInfo call below logs with TAG,
     * so those properties must stay declared above this block.
     */
    init {
        cardElevation = 0f
        // A navBackgroundColor of 0 is not applied as a colour, and the card falls back to
        // transparent instead.
        if (feature.navBackgroundColor != 0) {
            setCardBackgroundColor(feature.navBackgroundColor)
        } else {
            setCardBackgroundColor(Color.TRANSPARENT)
        }
        val root = binding.root
        val layoutParams = root.layoutParams
        // The height comes from the dimension expression, evaluated to pixels and truncated to
        // Int, and reassigning layoutParams afterwards makes the view pick up the change.
        layoutParams.height = UIBizComponentUtils
            .calculateDimenExpressionPixel("P6+T9.h+T3.h+P6").toInt()

        root.layoutParams = layoutParams
        binding.ivAvatar.setCornerRadius(ThingTheme.getDimen("@Corner(0.5I7)"))

        val arrow = binding.ivArrow
        arrow.setIconfont(FEATURE.iconfontStyle, "mine_cell_arrow_right_IC3_N4")
        arrow.gravity = Gravity.CENTER_VERTICAL
        val badge = binding.badge
        badge.visibility = View.GONE
        badge.text = ""
        // Passing null hides every medal view, so the strip starts empty until real data arrives.
        setMedalInfo(null)
        badge.setFullDisplay(true)
        val badgeLayoutParams = badge.layoutParams
        // Only margin-capable params get the offset, and the same expression is applied negated
        // outside pad landscape mode and positive inside it.
        if (badgeLayoutParams is MarginLayoutParams) {
            if (!ThingPadUtil.isPadLandScapeMode()) {
                badgeLayoutParams.rightMargin =
                    UIBizComponentUtils.calculateDimenExpressionPixel("-P4-IC3").toInt()
            } else {
                badgeLayoutParams.rightMargin =
                    UIBizComponentUtils.calculateDimenExpressionPixel("P4+IC3").toInt()
            }
        }
        badge.layoutParams = badgeLayoutParams

    }
    override fun getFeature(): ProfilePictureFeatureBean {
        return FEATURE
    }

    override fun getTvNickname(): TextView {
        return binding.tvNickname
    }

    override fun getTvTel(): TextView {
        return binding.tvMobile
    }

    override fun setArrowIcon(iconFontValue: String?) {
        binding.ivArrow.text = iconFontValue
    }

    override fun setArrowIconClickListener(clickListener: OnClickListener?) {
        binding.ivArrow.setOnClickListener(clickListener)
    }

    override fun setCircleHeadPicture() {
        binding.ivAvatar.setCircle()
    }

    override fun setHeadPictureIcon(headPictureUrl: String?) {
        binding.ivAvatar.setImageURI(headPictureUrl)
    }

    /**
     * Hides all five medal views first, so a call with fewer medals than the previous one leaves
     * no stale icons. Then the count row shows only when allCount is above 0, and the first three
     * list entries fill the icon slots in order.
     */
    override fun setMedalInfo(medalInfoBean: MedalInfoBean?) {
        L.d(TAG, "setMedalInfo: $medalInfoBean")
        binding.medalFirst.visibility = View.GONE
        binding.medalSecond.visibility = View.GONE
        binding.medalThird.visibility = View.GONE
        binding.llMedalCount.visibility = View.GONE
        binding.llMedalIcon.visibility = View.GONE

        if (medalInfoBean != null) {
            val allCount = medalInfoBean.allCount
            if (allCount > 0) {
                binding.llMedalCount.visibility = View.VISIBLE
                binding.tvMedalCount.text =
                    String.format(
                        context.getString(R.string.personal_profile_medal_count),
                        allCount
                    )
            }

            // Entries past index 2 are ignored. For example, a list of five with allCount 5 shows
            // the count text with 5 and three icons, while an empty list keeps llMedalIcon hidden.
            // A null entry passes a null URI.
            medalInfoBean.achievementInfoList.forEachIndexed { index, achievementInfo ->
                binding.llMedalIcon.visibility = View.VISIBLE
                when (index) {
                    0 -> {
                        binding.medalFirst.visibility = View.VISIBLE
                        binding.medalFirst.setImageURI(achievementInfo?.icon)
                    }
                    1 -> {
                        binding.medalSecond.visibility = View.VISIBLE
                        binding.medalSecond.setImageURI(achievementInfo?.icon)
                    }
                    2 -> {
                        binding.medalThird.visibility = View.VISIBLE
                        binding.medalThird.setImageURI(achievementInfo?.icon)
                    }
                }
            }
        }
    }

    /**
     * A null listener skips the block, leaving any earlier listeners on the medal views in place,
     * and llMedalIcon itself gets no listener.
     */
    override fun setMedalListener(clickListener: OnClickListener?) {
        clickListener?.let {
            binding.medalFirst.setOnClickListener(it)
            binding.medalSecond.setOnClickListener(it)
            binding.medalThird.setOnClickListener(it)
            binding.llMedalCount.setOnClickListener(it)
        }
    }

    override fun setNickName(nickName: String?) {
        binding.tvNickname.text = nickName
    }

    override fun setPhoneNo(phoneNo: String?) {
        binding.tvMobile.text = phoneNo
    }

    override fun setShowArrowIcon(show: Boolean) {
        binding.ivArrow.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun shouldShowHeadPictureRedBadge(show: Boolean) {
        binding.badge.visibility= if(show) View.VISIBLE else View.GONE
    }

    /**
     * The circle shape is applied first, then the border colour and width.
     */
    override fun setCircleHeadPicture(circleBorderColor: Int, circleBorderWidth: Int) {
        binding.ivAvatar.setCircle()
        binding.ivAvatar.setBorder(circleBorderColor, circleBorderWidth)

    }

    /**
     * The placeholder is set on the hierarchy before the URI is loaded, and if hierarchy is null
     * only the URI is set.
     */
    override fun setHeadPictureIcon(headPictureUrl: String?, defaultHeadPictureDrawableRes: Int) {
        binding.ivAvatar.hierarchy?.setPlaceholderImage(defaultHeadPictureDrawableRes)
        binding.ivAvatar.setImageURI(headPictureUrl)
    }

    /**
     * Loads a local image resource, unlike the two URI overloads above.
     */
    override fun setHeadPictureIcon(resouce: Int) {
        binding.ivAvatar.setActualImageResource(resouce)
    }

}
