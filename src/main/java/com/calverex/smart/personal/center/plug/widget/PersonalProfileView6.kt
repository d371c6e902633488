/*
 * Builds a profile header card with an avatar, nickname, phone number, a red badge and up to three
 * medal icons with a medal count, all inflated from one binding and driven through the
 * IProfilePictureView methods. The constructor sets the card background from the shared FEATURE,
 * hides the badge, and clears the medal area by calling setMedalInfo(null), so a new view shows no
 * badge or medals until a caller turns them on. Callers then push data through the setters.
 * setMedalInfo rebuilds the whole medal area on each call, and the arrow methods do nothing.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.databinding.PersonalProfileView6Binding
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView
import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

/**
 * Personal Profile View 6
 *
 */
internal class PersonalProfileView6 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IProfilePictureView {

    companion object {
        /**
         * Every instance shares this one FEATURE object, which getFeature returns; only its
         * iconfont style is set here.
         */
        internal val FEATURE = ProfilePictureFeatureBean().apply {
            iconfontStyle = "default_iconfont"
        }
    }

    private val binding = PersonalProfileView6Binding.inflate(
        LayoutInflater.from(context), this, true
    )

    private val TAG = "PersonalProfileView6"

    init {
        cardElevation = 0f
        // A navBackgroundColor of 0 is treated as no colour, so the card is made transparent
        // instead.
        if (FEATURE.navBackgroundColor != 0) {
            setCardBackgroundColor(FEATURE.navBackgroundColor)
        } else {
            setCardBackgroundColor(Color.TRANSPARENT)
        }

        with(binding) {
            ivAvatar.setCornerRadius(ThingTheme.getDimen("@Corner(0.5I7)"))
            val redDotView = badge
            // The badge starts hidden with empty text; only shouldShowHeadPictureRedBadge makes it
            // visible later.
            redDotView.visibility = View.GONE
            redDotView.setText("")
            // Reuses setMedalInfo's reset so that every medal view starts out GONE.
            setMedalInfo(null)
            redDotView.setFullDisplay(true)
            val layoutParams = redDotView.layoutParams as ViewGroup.LayoutParams
            // The right margin is changed only when the parent supplied margin-capable params;
            // other param types are left as they are.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                // 微调一下布局
                layoutParams.rightMargin = UIBizComponentUtils.calculateDimenExpressionPixel(
                    "-P4-IC3"
                ).toInt()
            }
            // Assigning the params again requests a new layout so that the changed margin takes
            // effect.
            redDotView.layoutParams = layoutParams
        }
    }

    override fun getFeature(): ProfilePictureFeatureBean {
        return FEATURE
    }

    override fun getComponentName(): String {
        return "profilePicture"
    }

    /**
     * Returns the same TextView that setNickName writes to.
     */
    override fun getTvNickname() = binding.tvNickname

    override fun getTvTel() = binding.tvMobile

    override fun setCircleHeadPicture() {
        binding.ivAvatar.setCircle()
    }

    override fun setHeadPictureIcon(headPictureUrl: String?) {
        binding.ivAvatar.setImageURI(headPictureUrl)
    }

    override fun setHeadPictureIcon(resouce: Int) {
        binding.ivAvatar.setActualImageResource(resouce)
    }

    override fun setNickName(nickName: String?) {
        binding.tvNickname.text = nickName
    }

    override fun setPhoneNo(phoneNo: String?) {
        binding.tvMobile.text = phoneNo
    }

    override fun shouldShowHeadPictureRedBadge(show: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden badge takes no space in the layout.
        binding.badge.visibility = (if (show) View.VISIBLE else View.GONE)
    }

    override fun setCircleHeadPicture(circleBorderColor: Int, circleBorderWidth: Int) {
        // The avatar is made circular first, and the border is then drawn on it.
        binding.ivAvatar.setCircle()
        binding.ivAvatar.setBorder(circleBorderColor, circleBorderWidth)
    }

    /**
     * This style has no arrow, so all three arrow methods ignore their arguments.
     */
    override fun setArrowIcon(iconFontValue: String?) {
        // No arrows
    }

    override fun setHeadPictureIcon(headPictureUrl: String?, defaultHeadPictureDrawableRes: Int) {
        // The placeholder is set before the URI so that it is in place while the image loads. If
        // hierarchy is null, only the URI is set.
        binding.ivAvatar.hierarchy?.setPlaceholderImage(defaultHeadPictureDrawableRes)
        binding.ivAvatar.setImageURI(headPictureUrl)
    }

    override fun setArrowIconClickListener(clickListener: OnClickListener?) {
        // No arrows
    }

    override fun setShowArrowIcon(show: Boolean) {
        // No arrows
    }

    /**
     * Every medal view is first set to GONE, so each call replaces what an earlier call showed. A
     * null bean stops right after this reset and leaves the medal area empty.
     */
    override fun setMedalInfo(medalInfoBean: MedalInfoBean?) {
        L.d(TAG, "setMedalInfo: $medalInfoBean")
        // 初始状态下，将勋章图标和数量都设置为不可见
        binding.medalFirst.visibility = View.GONE
        binding.medalSecond.visibility = View.GONE
        binding.medalThird.visibility = View.GONE
        binding.llMedalCount.visibility = View.GONE
        binding.llMedalIcon.visibility = View.GONE
        if (medalInfoBean == null) {
            return
        }
        // 只有当总数大于0时，才显示个数
        if (medalInfoBean.allCount > 0) {
            // The count row appears only when allCount is above 0. For example, allCount 0 with
            // two icons shows the icons but no count.
            binding.llMedalCount.visibility = View.VISIBLE
            binding.tvMedalCount.text = String.format(
                context.getString(R.string.personal_profile_medal_count),
                medalInfoBean.allCount
            )
        }
        // Each list entry makes the icon row visible, but only indices 0 to 2 have an icon view.
        // With five entries, the first three are shown and the other two are ignored. An empty
        // list keeps the row hidden.
        for ((index, achievement) in medalInfoBean.achievementInfoList.withIndex()) {
            // 只要勋章列表中有数据，就显示勋章区域
            binding.llMedalIcon.visibility = View.VISIBLE
            // A null entry gives a null icon, which is still passed to Glide for that slot.
            val icon = achievement?.icon
            when (index) {
                0 -> {
                    binding.medalFirst.visibility = View.VISIBLE
                    Glide.with(this)
                        .load(icon)
                        .apply(RequestOptions().fitCenter())
                        .into(binding.medalFirst)
                }

                1 -> {
                    binding.medalSecond.visibility = View.VISIBLE
                    Glide.with(this)
                        .load(icon)
                        .apply(RequestOptions().fitCenter())
                        .into(binding.medalSecond)
                }

                2 -> {
                    binding.medalThird.visibility = View.VISIBLE
                    Glide.with(this)
                        .load(icon)
                        .apply(RequestOptions().fitCenter())
                        .into(binding.medalThird)
                }
            }
        }
    }

    /**
     * A null listener returns early and leaves any earlier listeners in place. Otherwise the same
     * listener is set on the three icons and on the count row.
     */
    override fun setMedalListener(clickListener: OnClickListener?) {
        if (clickListener == null) {
            return
        }
        binding.medalFirst.setOnClickListener(clickListener)
        binding.medalSecond.setOnClickListener(clickListener)
        binding.medalThird.setOnClickListener(clickListener)
        binding.llMedalCount.setOnClickListener(clickListener)
    }
}
