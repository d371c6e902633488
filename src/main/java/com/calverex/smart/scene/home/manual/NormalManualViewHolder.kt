/*
 * Binds one manual-scene card in a RecyclerView to the one-click-go item component held by
 * binding.cardManual.delegate. binding() applies the card theme, then sets color, icon, timer
 * badge and title from the NormalScene, then sets the action text and right-top icon from the
 * scene status, and finally attaches click and long-click handlers. Most steps branch on whether
 * the component implements IOneClickGoItemViewV6 or is the older kind. The companion functions
 * pass clicks on to the click listener and the optional long-click listener given to the
 * constructor.
 */
package com.calverex.smart.scene.home.manual

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.getCanExecuteActionNum
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.databinding.NormalManualItemBinding
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemViewV6
import java.security.SecureRandom
import java.util.Locale

/**
 * The long-click listener is optional: without it, long presses on the card are not consumed.
 */
class NormalManualViewHolder(
    private val binding: NormalManualItemBinding,
    private val onManualClickListener: OnManualClickListener,
    private val onManualLongClickListener: OnManualLongClickListener? = null
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val TAG = "NormalManualViewHolder"

        /**
         * Runs the scene by id, passing an empty string when the scene has no id.
         */
        @JvmStatic
        fun onExecuteClick(
            holder: NormalManualViewHolder,
            scene: DiffNormalScene,
            view: View?
        ): Unit {
            holder.onManualClickListener.executeManual(scene.normalScene.id.orEmpty())
        }

        /**
         * Listeners that implement OnManualClickListenerEx get onRightTopIconClick with the card
         * view and both adapter positions. Any other listener gets a warning log and then
         * launchManualDetail.
         */
        @JvmStatic
        fun onDetailClick(
            holder: NormalManualViewHolder,
            scene: DiffNormalScene,
            view: View?
        ): Unit {
            if(holder.onManualClickListener is OnManualClickListenerEx){
                // componentView must be non-null here, because the !! throws otherwise.
                holder.onManualClickListener.onRightTopIconClick(scene.normalScene.id.orEmpty(),holder.componentView!!,holder.bindingAdapterPosition,holder.absoluteAdapterPosition)
                return
            }
            L.w(TAG,"onRightTopIconClick, onManualClickListener is not OnManualClickListenerEx")
            holder.onManualClickListener.launchManualDetail(scene.normalScene.id.orEmpty())
        }
    }
    /**
     * May be null, so every call on it is null-safe.
     */
    private var componentApi: IOneClickGoItemView? = binding.cardManual.delegate
    /**
     * The same object as componentApi, or null when the delegate is not a View.
     */
    internal var componentView: View? = componentApi as? View
    init {
        // Registers the delegate as the delegate view, but only when it really is a View.
        if (binding.cardManual.delegate is View) {
            binding.cardManual.setDelegateView(binding.cardManual.delegate as View)
        }

        // Logs whether componentApi is the same object as the view found by delegate_cmp_id.
        LogUtils.logInfoFlag(
            "componentApi == d? ",
            TAG,
            componentApi == binding.root.findViewById<View>(com.calverex.smart.uibizcomponents.external.R.id.delegate_cmp_id)
        )
    }

    /**
     * 是新组件库
     */
    internal val v6: Boolean = (componentApi is IOneClickGoItemViewV6)

    /**
     * Reuses a badge with this id if one already exists under itemView. Otherwise it creates a
     * detached one with the timer drawable. setSdvIconBadge relies on a new badge having no
     * parent.
     */
    private fun createScheduleViewIfNecessary(): ImageView =
        itemView.findViewById<ImageView>(R.id.scene_manual_scheduled_id) ?: ImageView(itemView.context).apply {
            id = R.id.scene_manual_scheduled_id
            setImageResource(R.drawable.scene_ic_delay_timer)
        }

    /**
     * Offline and removed scenes replace the action text with a tip; only the older component also
     * gets the attention icon. All other statuses show the formatted executable-action count on
     * the older component, and clear the text on v6.
     */
    private fun setExceptionLogic(manualScene: DiffNormalScene) {
        when (manualScene.sceneStatusType) {
            SceneStatusType.SCENE_STATE_HAS_OFFLINE -> {
                componentApi?.setActionNum(com.calverex.smart.scene.business.R.string.thing_scene_exception_tip_dev_offline)
                if (!v6) {
                    componentApi?.setRightTopIcon("smart_card_attention_IC4_N3")
                }
            }

            SceneStatusType.SCENE_STATE_HAS_REMOVED -> {
                componentApi?.setActionNum(com.calverex.smart.scene.business.R.string.thing_scene_exception_tip_dev_remove)
                if (!v6) {
                    componentApi?.setRightTopIcon("smart_card_attention_IC4_N3")
                }
            }

            else -> {
                if (!v6) {
                    componentApi?.setActionNum(String.format(Locale.getDefault(), itemView.resources.getString(com.calverex.smart.scene.business.R.string.thing_scene_action_count), getCanExecuteActionNum(manualScene.normalScene.actions)))
                    componentApi?.setRightTopIcon("card_edit_IC3_N3")
                } else {
                    componentApi?.setActionNum(null)
                }
            }
        }
    }

    private fun setNormalLogic(manualScene: NormalScene) {

        setNormalView(manualScene,componentApi,v6)
        setSdvIconBadge(manualScene,componentApi)
        componentApi?.setTitle(manualScene.name)
    }

    /**
     * An empty displayColor picks a random entry from the scene_bg array, so the card color can
     * change on every bind. A value without "#" gets one added, for example "FF8800" becomes
     * "#FF8800". Color.parseColor throws IllegalArgumentException on text it cannot parse.
     */
    private fun setNormalView(manualScene: NormalScene, componentApi: IOneClickGoItemView?, isV6Component: Boolean) {
        val color: Int = if (TextUtils.isEmpty(manualScene.displayColor)) {
            val colorArray = itemView.resources.getStringArray(com.calverex.smart.scene.business.R.array.scene_bg)
            val colorValue = colorArray[SecureRandom().nextInt(colorArray.size)]
            Color.parseColor(colorValue)
        } else {
            Color.parseColor(if (manualScene.displayColor.orEmpty().startsWith("#")) manualScene.displayColor else "#${manualScene.displayColor}")
        }
        if (isV6Component) {
            // The cast holds because the caller passes the v6 flag, which comes from the same type
            // check.
            val v6 = componentApi as IOneClickGoItemViewV6
            componentView?.setBackgroundColor(ThingTheme.b3)
            // The card shows the scene color at 20% alpha; the right icon uses 10% and 80% alpha
            // below.
            v6.setCardBackground(ColorUtil.colorWithAlpha(color, 0.2f))
            //设置场景icon
            if (!TextUtils.isEmpty(manualScene.coverIcon)) {
                v6.setSdvIcon(color,manualScene.coverIcon)
            } else {
                // Clearing the drawable keeps a recycled card from showing the previous scene's
                // icon.
                componentApi.obtainSdvIcon()?.setImageDrawable(null)
            }
            // 设置右图标
            v6.setRightIcon(
                ColorUtil.colorWithAlpha(
                    color,
                    0.1f
                ),
                ColorUtil.colorWithAlpha(color, 0.8f)
            )
        } else {
            // icon color style 1: the icon is tinted with the scene color instead of the card background
            val isPureColor =
                componentApi?.getFeature()?.iconColorStyle == 1
            // With style 1 only the icon takes the scene color. Otherwise the card background
            // takes it and the icon is tinted white.
            val tintColor: Int = if (isPureColor) {
                color
            } else {
                componentView?.setBackgroundColor(color)
                Color.WHITE
            }
            // 设置icon
            if (!TextUtils.isEmpty(manualScene.coverIcon)) {
                componentApi?.setSdvIcon(manualScene.coverIcon)
                val sdvIcon: ImageView? = componentApi?.obtainSdvIcon()
                // SRC_IN paints the tint over the icon's opaque pixels only.
                sdvIcon?.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            } else {
                componentApi?.obtainSdvIcon()?.setImageDrawable(null)
            }
        }
    }

    /**
     * Does nothing when the component or its icon is missing.
     */
    private fun setSdvIconBadge(manualScene: NormalScene,componentApi: IOneClickGoItemView?){
        componentApi ?: return
        val sdvIcon = componentApi.obtainSdvIcon() ?: return
        val scheduledView = createScheduleViewIfNecessary()
        // The badge is attached only once: when the scene has a timer, the icon sits in a
        // ConstraintLayout, and the badge is not yet attached.
        if (manualScene.isHasTimer && sdvIcon.parent is ConstraintLayout && scheduledView.parent == null) {
            L.i(
                TAG,
                "setSdvIconBadge, manualScene.isHasTimer: ${manualScene.isHasTimer}, sdvIcon.parent: ${sdvIcon.parent}"
            )
            val constraintLayout = sdvIcon.parent as ConstraintLayout
            val size = itemView.context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_p4)
            // Adds the badge as a square whose side is the p4 dimension.
            constraintLayout.addView(scheduledView, size, size)
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            // Places the badge's bottom at the icon's top and its start at the icon's end, at the
            // icon's upper-right corner.
            constraintSet.connect(scheduledView.id, ConstraintSet.BOTTOM, sdvIcon.id, ConstraintSet.TOP)
            constraintSet.connect(scheduledView.id, ConstraintSet.START, sdvIcon.id, ConstraintSet.END)
            constraintSet.applyTo(constraintLayout)
            val dx = itemView.context.resources.getDimension(com.calverex.smart.base.R.dimen.thing_dp_10)
            // Shifts the badge left and down by the thing_dp_10 dimension so it overlaps that
            // corner.
            scheduledView.translationX = -dx
            scheduledView.translationY = dx
        }
        // Runs on every bind, so a recycled card hides an attached badge when the new scene has no
        // timer.
        scheduledView.visibility = if (manualScene.isHasTimer) View.VISIBLE else View.GONE
    }

    fun binding(manualScene: DiffNormalScene) {
        componentView?.also { HomeThemeUtil.styleService?.applyTheme(it, "scene_manualcard") }
        //正常逻辑
        setNormalLogic(manualScene.normalScene)
        //异常逻辑
        setExceptionLogic(manualScene)

        // New listeners are made on each bind so they carry the scene being bound now, with 0 for
        // the right-top icon and 1 for the whole card.
        componentApi?.setRightTopIconOnClickListener(NormalManualClickListener(this, manualScene, 0))
        componentView?.setOnClickListener(NormalManualClickListener(this, manualScene, 1))

        componentView?.setOnLongClickListener {
            if (onManualLongClickListener != null){
                // Returns true to consume the press only when a long-click listener exists.
                onManualLongClickListener.onManualLongClick(manualScene.normalScene.id.orEmpty(),bindingAdapterPosition,absoluteAdapterPosition)
                return@setOnLongClickListener true
            }
            return@setOnLongClickListener false
        }

    }
}
