/*
 * Draws a horizontal progress tracker in which step views alternate with connecting lines, and
 * every child is rebuilt whenever the current position changes. The position indexes that
 * alternating sequence, so even values point at a step and odd values at a line. setStepData
 * stores the list and posts the first position, setCurrentStep checks and moves it, and
 * onStepChange recreates each child with its status. A line at the current position animates and
 * then calls setCurrentStep to reach the next step, while a step at the current position spins
 * until the caller advances it.
 */
package com.calverex.smart.activator.search.result.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.extension.dp2px
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.base.R as BaseR
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

import androidx.core.content.ContextCompat

class StepGroup @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {
    private var mStepDatas: List<StepData>? = null
    /**
     * Index into the alternating child sequence, not a step count; with three steps, 0 is the
     * first step loading, 1 the first line animating, 4 the last step loading and 5 everything
     * done.
     */
    private var mCurrentStep = 0
    val step get() = mCurrentStep

    private val mDashLineHeight: Int
        get() = 5.dp2px(context)

    private val mStepWidth: Int
        get() = 20.dp2px(context)
    private val mStepCount get() = mStepDatas?.size ?: 0

    /**
     * Walks the ContextWrapper chain until it meets an Activity, returning null if the chain ends
     * without one.
     */
    private fun resolveActivity(context: Context): Activity? {
        if (context is Activity) {
            return context
        }
        if (context is ContextWrapper) {
            return resolveActivity(context.baseContext)
        }
        return null
    }

    private val activityScreenWidthSize: Int
        get() {
            val activity = resolveActivity(context)
            // Without a reachable activity this falls back to the view's own measured width;
            // either way twice the thing_mg_44 margin is subtracted at the end.
            val display = activity?.windowManager?.defaultDisplay ?: return measuredWidth
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val activityUseableScreenWidthSize = outMetrics.widthPixels
            logi("getActivityUseableScreenWidthSize = $activityUseableScreenWidthSize")
            return activityUseableScreenWidthSize - (this.resources.getDimension(BaseR.dimen.thing_mg_44) * 2).toInt()
        }

    private val activityUseableScreenWidthSize: Int
        get() {
            // The first entry of the safe size is taken as the width, and the margin dimension is
            // subtracted once per side.
            val safeSize = ActivatorLargeScreenWrapper.getActivitySafeSize(context)
            val activityUseableScreenWidthSize = safeSize[0]
            logi("getActivityUseableScreenWidthSize = $activityUseableScreenWidthSize")
            return activityUseableScreenWidthSize - (this.resources.getDimension(BaseR.dimen.thing_mg_44) * 2).toInt()
        }

    fun onStepChange() {
        // Every call discards and recreates all children, so a running line animation from before
        // now belongs to a detached view.
        this.removeAllViews()
        val stepDatas = this.mStepDatas
        var isAddStep = true
        var currentStepList: ArrayList<StepData>? = null
        if (stepDatas != null) {
            // Copied so the data can be consumed front to back with removeAt(0) without changing
            // the stored list.
            currentStepList = ArrayList(stepDatas)
        }
        var index = 0
        // n steps need n - 1 lines, so 3 steps give 5 children; an empty or missing list gives -1
        // and the loop adds nothing.
        val totalViewCount = mStepCount * 2 - 1
        logi("totalViewCount = $totalViewCount , isAddStep = $isAddStep")
        // Steps and connecting lines alternate, starting with a step
        while (index < totalViewCount) {
            if (isAddStep) {
                val currentStep = mCurrentStep
                // 2 is Step.STATU_LOADING, 3 is STATU_DONE and 1 is STATU_ORIGIN.
                val stepStatu = if (index == currentStep) 2 else if (index < currentStep) 3 else 1
                currentStepList?.run {
                    addView(Step(context, removeAt(0), stepStatu))
                }
                index++
            } else {
                // Spreads the width left after all steps plus two extra step widths over the n - 1
                // gaps; 1000 px usable, a 60 px step width and 4 steps give (1000 - 240 - 120) / 3
                // = 213. This branch runs only with at least two steps, so the divisor is never
                // zero.
                val mDashLineWidth =
                    (this.activityUseableScreenWidthSize - mStepCount * mStepWidth - mStepWidth * 2) / (mStepCount - 1)
                logi("mDashLineWidth = $mDashLineWidth")
                this.addView(
                    ConnectLine(
                        context,
                        mDashLineWidth,
                        mDashLineHeight,
                        index == mCurrentStep,
                        index < mCurrentStep
                    ) {
                        // Runs when this line's fill animation ends and moves the position onto
                        // the following step.
                        setCurrentStep()
                    })
                index++
            }
            isAddStep = !isAddStep
        }
        requestLayout()
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = 0
        for (index in 0 until childCount) {
            val childView = getChildAt(index)
            if (childView is Step) {
                logi("StepGroup onLayout = ${childView.measuredWidth}")
                childView.layout(left, 0, left + childView.measuredWidth, measuredHeight)
                // Each next child starts mStepWidth before this one ends, so neighbours overlap; a
                // 120 px step at 0 with a 60 px step width puts the next line at 60.
                left += -mStepWidth + childView.measuredWidth
            } else {
                logi("StepGroup onLayout = ${childView.measuredWidth}")
                val halfStepWidth = (mStepWidth / 2)
                val mStepHeight = (mStepWidth / 2)
                // Lines are placed half a step width below the top instead of spanning the full
                // height as steps do.
                childView.layout(
                    left,
                    halfStepWidth,
                    left + childView.measuredWidth,
                    mStepHeight + childView.measuredHeight
                )
                left += -mStepWidth + childView.measuredWidth
            }
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children get this group's specs unchanged; ConnectLine ignores them and forces its own
        // size, while this group sizes itself through the default View measurement.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * A single step cell whose icon, background and text colour are fixed at construction from one
     * status constant; a new status needs a new instance.
     */
    class Step : LinearLayout {
        companion object {
            const val STATU_ORIGIN = 1
            const val STATU_LOADING = 2
            const val STATU_DONE = 3
        }

        private var tvStep: TextView? = null
        /**
         * Loaded and tinted once per instance on first use, with the drawable lookup asserted
         * non-null.
         */
        private val stepIvLoadingDrawable: Drawable by lazy {
            val progressDrawable =
                ContextCompat.getDrawable(context, R.drawable.icon_config_progress_step)!!
            DrawableUtils.tintDrawable(progressDrawable, ThingTheme.M1().n1)
        }
        private val stepIvSuccessDrawable: Drawable by lazy {
            val successDrawable =
                ContextCompat.getDrawable(context, R.drawable.icon_config_success_step)!!
            DrawableUtils.tintDrawable(successDrawable, ThingTheme.M1().n1)
        }

        constructor(context: Context) : super(context)
        constructor(context: Context, data: StepData, status: Int) : this(context) {
            init(data, status)
        }

        private fun init(data: StepData, status: Int) {
            // 1 is LinearLayout.VERTICAL.
            orientation = 1
            inflate(context, R.layout.activator_step_group, this)
            tvStep = findViewById(R.id.tvStep)
            val stepBg = findViewById<View>(R.id.stepBg)
            val stepImageView = findViewById<ImageView>(R.id.mStepIv)
            tvStep!!.setText(data.descResId)
            // A status outside the three constants leaves everything but the label as inflated.
            when (status) {
                STATU_ORIGIN -> {
                    stepBg.visibility = GONE
                    stepImageView.setImageResource(data.originImageResId)
                    tvStep!!.setTextColor(context.getActivatorColor(4))
                }

                STATU_LOADING -> {
                    stepBg.visibility = VISIBLE
                    stepImageView.setImageDrawable(stepIvLoadingDrawable)
                    AnimationUtils.loadAnimation(context, R.anim.anim_config_progress).apply {
                        interpolator = LinearInterpolator()
                    }.also {
                        stepImageView.startAnimation(it)
                    }
                    tvStep!!.setTextColor(context.getActivatorColor(2))
                }

                // Done keeps the text colour from the layout, unlike the other two states.
                STATU_DONE -> {
                    stepBg.visibility = VISIBLE
                    stepImageView.setImageDrawable(stepIvSuccessDrawable)
                    stepImageView.clearAnimation()
                }
            }
        }
    }

    /**
     * Holds one inflated progress bar at the fixed size passed in; it either animates from empty
     * to full, shows full, or stays as inflated.
     */
    class ConnectLine : ViewGroup {
        private var mAnimator: Animator? = null
        private var lineWidth = -1
        private var lineHeight = -1

        constructor(context: Context) : super(context)
        constructor(
            context: Context,
            lineWidth: Int,
            lineHeight: Int,
            animate: Boolean = false,
            fill: Boolean,
            listener: () -> Unit,
        ) : this(context) {
            this.lineWidth = lineWidth
            this.lineHeight = lineHeight
            init(animate, fill, listener)
        }

        private fun init(
            animate: Boolean = false,
            fill: Boolean,
            listener: () -> Unit,
        ) {
            inflate(context, R.layout.activator_step_group_progress, this)
            var mProgress = findViewById<ProgressBar>(R.id.mProgress)
            if (animate) {
                // Drives the progress setter from 0 to 100 over one second; its end listener is
                // what moves the group to its next position.
                mAnimator = ObjectAnimator.ofInt(mProgress, "progress", 0, 100).apply {
                    duration = 1000
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            listener()
                        }
                    })
                    start()
                }
            }
            // onStepChange never passes both flags as true for one line, since animate needs index
            // == current and fill needs index < current.
            if (fill) {
                mProgress.progress = 100
            }
        }

        public override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            // removeAllViews in onStepChange detaches this line, and dropping the listeners here
            // means a still-running animation no longer calls setCurrentStep.
            mAnimator?.removeAllListeners()
        }

        public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Both the child and this view take exactly the width and height given by StepGroup.
            measureChildren(
                MeasureSpec.makeMeasureSpec(lineWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(lineHeight, MeasureSpec.EXACTLY)
            )
            setMeasuredDimension(lineWidth, lineHeight)
        }

        public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            if (childCount == 0) return
            val childView = getChildAt(0)
            logi("ConnectLine : childView = ${childView.measuredWidth}")
            childView.layout(0, 0, childView.measuredWidth, childView.measuredHeight)
        }
    }

    fun setCurrentStep(step: Int = mCurrentStep + 1) {
        // Rejects the change when there is no data or the position is outside 0..2n-1; 2n-1 is one
        // past the last child and serves as the all-done state, so with 3 steps position 5 marks
        // every step done and fills both lines.
        if (mStepDatas?.isNotEmpty() != true || step < 0 || step > mStepCount * 2 - 1) {
            return
        }
        mCurrentStep = step
        onStepChange()
    }

    fun setStepData(stepDatas: List<StepData>, currentStep: Int = 0) {
        // Only the first list is kept; later calls keep the old data but still reposition.
        if (mStepDatas == null) {
            mStepDatas = stepDatas
        }
        // Posting defers the rebuild to the view's message queue instead of running it inside this
        // call.
        post {
            setCurrentStep(currentStep)
        }
    }

    /**
     * originImageResId is shown only in the origin status; descResId is the label in every status.
     */
    data class StepData(val originImageResId: Int, val descResId: Int)

}
