/*
 * Builds and shows a dialog assembled from up to three optional pieces: a title, a content and a
 * footer view, each supplied by a manager object and placed into the matching slot of an inflated
 * layout. The nested Builder creates one IconStyleDialog and writes its public flags, and build
 * hands back that same instance, on which show is then called. show fills the slots, hides those
 * without a manager, picks a background and sets the content view. It then calls setDialogSize,
 * chooses gravity, animation and dim, and applies the two cancel flags after dialog.show.
 * setDialogSize sets margins, width and fixed height for bottom or centered placement and gives
 * layout weight 1 to one slot; unless the content manager is the view-pager kind or maxHeightFree
 * is set, it also listens for layout changes and caps the height at two thirds of the screen.
 */
package com.calverex.smart.scene.construct.extension.iconstyledialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.uispecs.R
import com.calverex.smart.uispecs.component.util.DisplayUtil
import com.calverex.smart.uispecs.component.util.Utils

/**
 * Holds the configuration that show reads; each call to show inflates a fresh layout and creates a
 * new SceneCustomDialog from it.
 */
class IconStyleDialog {
    var mContentManager: ISceneContentManager? = null
    var mTitleManager: ISceneTitleManager? = null
    var mFooterManager: IFooterManager? = null
    /**
     * When true the dialog sits at the bottom with the bottom animation and its window is
     * stretched to the safe width; when false it is centered.
     */
    var isBottom = false
    /**
     * Passed to setCanceledOnTouchOutside once the dialog is shown, while backCancelAble goes to
     * setCancelable.
     */
    var cancleAble = false
    var backCancelAble = true


    /**
     * For bottom dialogs, true adds 15dp side and bottom margins; false drops the minimum height
     * and, off pads shown as normal, selects the no-space background.
     */
    var hasSpace = true
    /**
     * True skips the listener that caps the height at two thirds of the screen.
     */
    var maxHeightFree = false
    /**
     * Height in pixels applied to the root view's layout params; zero or below, including the
     * default -1, keeps the inflated height.
     */
    var fixedHeight = -1
    /**
     * Relies on show calling it after setContentView, because the inflated root has no layout
     * params to cast until it is attached to the dialog.
     */
    private fun setDialogSize(dialog: Dialog, mView: View, mFlContent: LinearLayout, mFlTitle: LinearLayout) {
        val isNormalPad = PadWrapperUtil.showAsNormalPad()
        val context = mView.context
        if (isBottom) {
            val layoutParams = mView.layoutParams as ViewGroup.MarginLayoutParams
            // For bottom dialogs the width comes from the window attributes set here, not from the
            // root view's params.
            setMatchWidthDialog(dialog)
            if (hasSpace) {
                layoutParams.leftMargin = UIUtil.dp2px(context, 15F)
                layoutParams.rightMargin = UIUtil.dp2px(context, 15F)
                layoutParams.bottomMargin = UIUtil.dp2px(context, 15F)
            }
            if (isBottom && !hasSpace) {
                mView.minimumHeight = 0
            }
            if (fixedHeight > 0) {
                layoutParams.height = fixedHeight
            }
            // On a pad shown as normal in landscape, the window width comes from the pad popup
            // size spec and the bottom margin becomes 20dp, replacing the 15dp set above.
            if (isNormalPad && DisplayUtil.isLandscape(context)) {
                layoutParams.bottomMargin = Utils.convertDpToPixel(context, 20F)
                val sizeSpec = PadWrapperUtil.getPadPopupSizeSpec(context)
                dialog.window!!.setLayout(sizeSpec[0], ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            mView.layoutParams = layoutParams
        } else {
            val layoutParams = mView.layoutParams as ViewGroup.MarginLayoutParams
            if (fixedHeight > 0) {
                layoutParams.height = fixedHeight
            }

            // Centered pad dialogs in landscape are narrowed to 90% of the pad's maximum dialog
            // width; for example, a 1000px maximum gives a 900px window.
            if (isNormalPad && DisplayUtil.isLandscape(context) && padCenterDialogWidthFactor != 1.0f) {
                val maxWidthForDialogOnPad = PadWrapperUtil.getMaxWidthForDialogOnPad(context)
                dialog.window!!.setLayout((maxWidthForDialogOnPad * padCenterDialogWidthFactor).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            mView.layoutParams = layoutParams
        }
        // Exactly one slot gets weight 1 so it takes up the leftover height: content when present,
        // otherwise title, and with neither the content slot gets the weight and is made visible
        // again even though show hid it.
        if (mContentManager != null) {
            val contentParam = mFlContent.layoutParams as LinearLayout.LayoutParams
            contentParam.weight = 1f
            mFlContent.layoutParams = contentParam
        } else if (mTitleManager != null) {
            val contentParam = mFlTitle.layoutParams as LinearLayout.LayoutParams
            contentParam.weight = 1f
            mFlTitle.layoutParams = contentParam
        } else {
            val contentParam = mFlContent.layoutParams as LinearLayout.LayoutParams
            contentParam.weight = 1f
            mFlContent.layoutParams = contentParam
            mFlContent.visibility = View.VISIBLE
        }
        // The check runs on every layout pass of the root view.
        if (mContentManager !is SceneSceneContentViewpagerManager && !maxHeightFree) {
            mView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                // Cap the dialog at two thirds of the screen height
                val viewHeight = mView.height
                // For example, a 2400px display height gives a 1600px cap.
                val maxHeight = Utils.getScreenDispalyHeight(mView.context) * 2 / 3
                if (viewHeight > maxHeight) {
                    // The new FrameLayout params drop the margins set earlier, so the
                    // bottom-with-space branch rebuilds them. With a 1080px safe width at density
                    // 3, that gives width 1080 - 90 = 990px and a 45px left margin.
                    mView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
                    if (isBottom && hasSpace) {
                        val layoutParams = mView.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.width = PadWrapperUtil.getSafeSizeForNormalActivity().get(0) - Utils.convertDpToPixel(mView.context, 30F)
                        layoutParams.leftMargin = Utils.convertDpToPixel(mView.context, 15F)
                        layoutParams.bottomMargin = Utils.convertDpToPixel(mView.context, 15F)
                        mView.layoutParams = layoutParams
                    }
                    if (mContentManager != null) {
                        val contentParam = mFlContent.layoutParams as LinearLayout.LayoutParams
                        contentParam.weight = 1f
                        mFlContent.layoutParams = contentParam
                    } else if (mTitleManager != null) {
                        val contentParam = mFlTitle.layoutParams as LinearLayout.LayoutParams
                        contentParam.weight = 1f
                        mFlTitle.layoutParams = contentParam
                    } else {
                        val contentParam = mFlContent.layoutParams as LinearLayout.LayoutParams
                        contentParam.weight = 1f
                        mFlContent.layoutParams = contentParam
                        mFlContent.visibility = View.VISIBLE
                    }
                }
            }
        }
    }


    /**
     * Sets the window width to the first entry of PadWrapperUtil's safe size; with no window it
     * does nothing.
     */
    private fun setMatchWidthDialog(dialog: Dialog) {
        if (dialog.window != null) {
            val attributes = dialog.window!!.attributes
            attributes.width =
                    PadWrapperUtil.getSafeSizeForNormalActivity().get(0)
            dialog.window!!.attributes = attributes
        }
    }

    /**
     * Fraction of the pad's maximum dialog width used for centered dialogs on pads in landscape.
     */
    private val padCenterDialogWidthFactor: Float = 0.9f

    /**
     * Returns null without showing anything when the context is a finishing Activity; a context
     * that is not an Activity always passes this check.
     */
    fun show(activity: Context): SceneCustomDialog? {
        if (activity is Activity && activity.isFinishing) {
            return null
        }
        val dialog = SceneCustomDialog(activity, R.style.FamilyDialog)
        val mViews = View.inflate(activity, com.calverex.smart.scene.construct.R.layout.scene_layout_dialog, null)
        val mFlTitle = mViews.findViewById<View>(com.calverex.smart.scene.construct.R.id.ll_title) as LinearLayout
        val mFlContent = mViews.findViewById<View>(com.calverex.smart.scene.construct.R.id.ll_content) as LinearLayout
        val mFlFooter = mViews.findViewById<View>(com.calverex.smart.scene.construct.R.id.ll_footer) as LinearLayout
        if (mTitleManager != null) {
            val titleView = mTitleManager!!.getContentView()
            mFlTitle.addView(titleView)
            val layoutParams : ViewGroup.LayoutParams? = titleView?.layoutParams
            // -1 equals MATCH_PARENT, so the title view fills the height of its slot.
            layoutParams?.height = -1
            titleView?.layoutParams = layoutParams
        } else {
            mFlTitle.visibility = View.GONE
        }
        if (mContentManager != null) {
            val contentView = mContentManager!!.getContentView(dialog)
            mFlContent.addView(contentView)
            dialog.setContentViewPagerManager(mContentManager)
            var layoutParams : ViewGroup.LayoutParams? = null;
            if (contentView != null) {
                layoutParams = contentView.layoutParams
            }
            layoutParams?.height = -1
            contentView?.layoutParams = layoutParams
        } else {
            mFlContent.visibility = View.GONE
        }
        if (mFooterManager != null) {
            mFlFooter.addView(mFooterManager!!.getContentView(dialog))
            val lpFooter = mFlFooter.layoutParams
            lpFooter.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mFlFooter.layoutParams = lpFooter
            // The footer receives the content manager, which is null when no content was built.
            mFooterManager!!.handleData(mContentManager)
        } else {

            mFlFooter.visibility = View.GONE
        }
        // Pads shown as normal always get the centered background, whatever hasSpace is.
        if (!hasSpace && !PadWrapperUtil.showAsNormalPad()) {
            mViews.setBackgroundResource(R.drawable.uispecs_bg_dialog_no_space)
        } else {
            mViews.setBackgroundResource(R.drawable.uispecs_bg_dialog_center)
        }
        dialog.setContentView(mViews)
        setDialogSize(dialog, mViews, mFlContent, mFlTitle)
        if (isBottom) {
            dialog.window?.setGravity(Gravity.BOTTOM)
            dialog.window?.setWindowAnimations(R.style.dialogBottomAnimation)
        } else {
            dialog.window?.setGravity(Gravity.CENTER)
            dialog.window?.setWindowAnimations(R.style.dialogCenterAnimation)
        }
        // The dim amount is the theme colour's alpha scaled to 0..1; for example, an alpha of 128
        // gives about 0.5.
        dialog.window?.setDimAmount(ColorUtil.alpha(ThingTheme.B1().n8) / 255.0f)
        dialog.setIsCenter(!isBottom)
        dialog.show()
        dialog.setCanceledOnTouchOutside(cancleAble)
        dialog.setCancelable(backCancelAble)
        return dialog
    }

    /**
     * Must be obtained through create, since every setter dereferences the instance with !! and
     * the plain constructor leaves it null.
     */
    class Builder {
        private var mFamilyDialogUtils: IconStyleDialog? = null

        private fun init(familyDialogUtils: IconStyleDialog) {
            mFamilyDialogUtils = familyDialogUtils
        }

        fun setFixedHeight(height: Int): Builder {
            mFamilyDialogUtils!!.fixedHeight = height;
            return this;
        }

        fun setPadWidthFactor(factor: Float): Builder {
            return this;
        }

        fun maxHeightFree(maxHeightFree: Boolean): Builder {
            mFamilyDialogUtils!!.maxHeightFree = maxHeightFree;

            return this;
        }

        fun titleBuild(iDialogTabManager: ISceneTitleManager?): Builder {
            mFamilyDialogUtils!!.mTitleManager = iDialogTabManager
            return this
        }

        fun contentBuild(iSceneContentManager: ISceneContentManager?): Builder {
            mFamilyDialogUtils!!.mContentManager = iSceneContentManager
            return this
        }

        fun footerBuild(iFooterManager: IFooterManager?): Builder {
            mFamilyDialogUtils!!.mFooterManager = iFooterManager
            return this
        }

        fun isFromBottom(isFromBottom: Boolean): Builder {
            mFamilyDialogUtils!!.isBottom = isFromBottom
            return this
        }

        fun cancelBuild(canCancle: Boolean): Builder {
            mFamilyDialogUtils!!.cancleAble = canCancle
            return this
        }

        fun backCancelBuild(backCancelAble: Boolean): Builder {
            mFamilyDialogUtils!!.backCancelAble = backCancelAble
            return this
        }

        fun hasSpace(hasSpace: Boolean): Builder {
            mFamilyDialogUtils!!.hasSpace = hasSpace
            return this
        }

        /**
         * Returns the very instance the setters modified, which is null only for a Builder not
         * made by create.
         */
        fun build(): IconStyleDialog? {
            return mFamilyDialogUtils
        }

        companion object {
            fun create(): Builder {
                val familyDialogUtils = IconStyleDialog()
                val builder = Builder()
                builder.init(familyDialogUtils)
                return builder
            }
        }
    }
}
