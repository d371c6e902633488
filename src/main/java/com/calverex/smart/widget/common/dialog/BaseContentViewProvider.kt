/*
 * Builds the body of a common dialog from the state held by an IThingCommonDialog. It inflates a
 * standard or accessibility layout depending on a11yMode, then shows or hides the close button,
 * title, message, custom view and divider, and sets their margins from theme dimensions. When the
 * subclass supplies a button layout, it wires up to three buttons. Subclasses choose the close
 * button, divider, button layout and, optionally, a fixed button height. A button click calls that
 * button's own listener, then the shared onButtonClickListener with index 0, 1 or 2, then
 * dismisses the dialog if dismissOnAction is set.
 */
package com.calverex.smart.widget.common.dialog

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.annotation.LayoutRes

import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.ThingButton
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.button.ThingCommonButton
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/**
 * Common APIs for implementing [IContentViewProvider]
 */
internal abstract class BaseContentViewProvider(val dialog: IThingCommonDialog) :
    IContentViewProvider {

    /**
     * Indicate whether has close button
     */
    abstract fun getShowCloseButton(): Boolean

    /**
     * Indicate whether has divider between button area and content area
     */
    abstract fun getShowDivider(): Boolean

    /**
     * Get layout resource id of button area
     *
     * @return -1 means hide button area
     */
    @LayoutRes
    abstract fun getButtonsLayoutId(): Int

    /**
     * Each call inflates a new layout with no root, so the returned view has no parent and the
     * caller must attach it. The root of both layouts must be a LinearLayout, or the cast throws
     * ClassCastException.
     */
    override fun getContentView(context: Context): View {
        // Inflate common content view
        val contentView = View.inflate(
            context,
            if (dialog.a11yMode) R.layout.thing_common_dialog_content_layout_a11y
            else R.layout.thing_common_dialog_content_layout, null
        ) as LinearLayout

        // Find views

        val closeButton = contentView.findViewById<ThingImageView>(R.id.closeButton)

        val titleView = contentView.findViewById<ThingTextView>(R.id.titleView)

        val messageView = contentView.findViewById<ThingTextView>(R.id.messageView)

        val messageScrollView = contentView.findViewById<ScrollView>(R.id.messageScrollView)

        val customViewContainer =
            contentView.findViewById<FrameLayout>(R.id.customViewContainer)

        // Calculate content change param

        val titleIsEmpty = dialog.title.isNullOrEmpty()

        // These three flags decide the visibility and margins below. Null and empty strings count
        // the same.
        val messageIsEmpty = dialog.message.isNullOrEmpty()

        val customViewIsNull = dialog.customView == null

        // Show or hide close button

        if (getShowCloseButton()) {
            closeButton.visibility = View.VISIBLE
        } else {
            closeButton.visibility = View.GONE
        }

        // The listener is set even when the button is GONE, so showing the button later needs no
        // extra wiring.
        closeButton.setOnClickListener {
            dialog?.dismiss()
        }

        // Calculate default margin

        val theme = ThingTheme

        // The first visible block gets this top margin: P3 when a close button takes the top
        // corner, otherwise P8. That block is the title, or the message when there is neither a
        // title nor a custom view. getShowCloseButton is read twice, so it should return the same
        // value both times.
        val contentTopMargin =
            ThingThemeUtil.dp2px(
                context,
                theme.getDimen(
                    if (getShowCloseButton()) DimenType.P3
                    else DimenType.P8
                )
            )

        // Set title

        if (titleIsEmpty) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE

            titleView.text = dialog?.title

            val layoutParams = titleView.layoutParams as ViewGroup.MarginLayoutParams

            layoutParams.topMargin = contentTopMargin

            // A custom view gets P4 below the title. A title with nothing under it gets P6. With a
            // title and a message but no custom view, neither branch runs and the layout's own
            // bottom margin stays.
            if (!customViewIsNull) {
                layoutParams.bottomMargin =
                    ThingThemeUtil.dp2px(context, theme.getDimen(DimenType.P4))
            } else if (messageIsEmpty) {
                layoutParams.bottomMargin =
                    ThingThemeUtil.dp2px(context, theme.getDimen(DimenType.P6))
            }

            titleView.layoutParams = layoutParams
        }

        // Add custom view

        customViewContainer.removeAllViews()

        // The custom view must have no parent here, because ViewGroup.addView rejects a child that
        // is already attached elsewhere.
        if (!customViewIsNull) {
            customViewContainer.addView(dialog.customView)
        }

        // Set message

        messageView.gravity = dialog.messageGravity

        if (messageIsEmpty) {
            messageScrollView.visibility = View.GONE
        } else {
            messageScrollView.visibility = View.VISIBLE

            messageView.text = dialog.message

            // With a custom view, the message sits under it with a P2 gap. With no title and no
            // custom view, the message is the first block and takes contentTopMargin. With a title
            // and no custom view, the layout's own margin is used.
            if (!customViewIsNull) {
                val layoutParams =
                    messageScrollView.layoutParams as ViewGroup.MarginLayoutParams

                layoutParams.topMargin =
                    ThingThemeUtil.dp2px(context, theme.getDimen(DimenType.P2))

                messageScrollView.layoutParams = layoutParams
            } else if (titleIsEmpty) {
                val layoutParams =
                    messageScrollView.layoutParams as ViewGroup.MarginLayoutParams

                layoutParams.topMargin = contentTopMargin

                messageScrollView.layoutParams = layoutParams
            }
        }

        // Add view between content and button
        val divider = contentView.findViewById<View>(R.id.buttonsDivider)

        if (getShowDivider()) {
            divider.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
        }

        // Inflate common button view, using custom buttons layout id, -1 means hide
        val buttonsLayoutId = getButtonsLayoutId()

        // -1 is the sentinel from getButtonsLayoutId that means no button area is added at all.
        if (buttonsLayoutId != -1) {
            // contentView is passed only so the inflated views get LinearLayout layout params. It
            // is attached later so that the buttons end up last, below the divider.
            val buttonsViewParent =
                LayoutInflater.from(context).inflate(buttonsLayoutId, contentView, false)

            val paddingPx =
                ThingThemeUtil.dp2px(context, theme.getDimen(DimenType.P4))

            // Positive button
            val positiveButton = buttonsViewParent.findViewById<ThingButton?>(R.id.positiveButton)
            // In a11y mode, a ThingCommonButton switches to size 2 and resets its padding. Any
            // other ThingButton gets the thing_sp_24 text size and P4 padding on every side.
            // getDimension returns pixels already scaled by scaledDensity, so dividing gives back
            // sp. For example, 72px at scaledDensity 3 gives 24sp.
            positiveButton?.apply {
                if (this is ThingCommonButton && dialog.a11yMode) {
                    this.setButtonSize(2)
                    this.resetPadding()
                } else if (dialog.a11yMode) {
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        context.resources
                            .getDimension(com.calverex.dimencompat.R.dimen.thing_sp_24) / context.resources.displayMetrics.scaledDensity
                    )
                    setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
                }
            }
            positiveButton?.setText(dialog?.positiveButton)
            // The button-specific listener runs before the shared one, and both receive index 0
            // for positive. The dismiss step runs last so both listeners still see the open
            // dialog.
            positiveButton?.setOnClickListener {
                if (dialog != null) {
                    dialog?.onPositiveButtonClickListener?.onClick(dialog, 0)
                    dialog?.onButtonClickListener?.onClick(dialog, 0)
                    dismissOnAction()
                }
            }

            // Negative button
            val negativeButton = buttonsViewParent.findViewById<ThingButton?>(R.id.negativeButton)
            negativeButton?.apply {
                if (this is ThingCommonButton && dialog.a11yMode) {
                    this.setButtonSize(2)
                    this.resetPadding()
                } else if (dialog.a11yMode) {
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        context.resources
                            .getDimension(com.calverex.dimencompat.R.dimen.thing_sp_24) / context.resources.displayMetrics.scaledDensity
                    )
                    setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
                }
            }
            negativeButton?.setText(dialog?.negativeButton)
            negativeButton?.setOnClickListener {
                if (dialog != null) {
                    // Index 1 identifies the negative button to both listeners.
                    dialog?.onNegativeButtonClickListener?.onClick(dialog, 1)
                    dialog?.onButtonClickListener?.onClick(dialog, 1)
                    dismissOnAction()
                }
            }
            // The button is hidden when the negative text was null or empty at construction.
            negativeButton?.visibility = if (hasNegativeButton) View.VISIBLE else View.GONE

            // Neutral button
            val neutralButton = buttonsViewParent.findViewById<ThingButton?>(R.id.neutralButton)
            neutralButton?.apply {
                if (this is ThingCommonButton && dialog.a11yMode) {
                    this.setButtonSize(2)
                    this.resetPadding()
                } else if (dialog.a11yMode) {
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        context.resources
                            .getDimension(com.calverex.dimencompat.R.dimen.thing_sp_24) / context.resources.displayMetrics.scaledDensity
                    )
                    setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
                }
            }
            neutralButton?.setText(dialog?.neutralButton)
            neutralButton?.setOnClickListener {
                if (dialog != null) {
                    // Index 2 identifies the neutral button to both listeners.
                    dialog?.onNeutralButtonClickListener?.onClick(dialog, 2)
                    dialog?.onButtonClickListener?.onClick(dialog, 2)
                    dismissOnAction()
                }
            }
            neutralButton?.visibility = if (hasNeutralButton) View.VISIBLE else View.GONE

            // Custom button height
            val customButtonHeightPixels = customButtonHeightPixels(context)

            // Any value other than -1 is written directly to layoutParams.height. That includes 0
            // and -2, the WRAP_CONTENT constant, so MATCH_PARENT (also -1) cannot be requested.
            // The height hook is ignored in a11y mode so that larger text is not clipped by a
            // fixed height.
            if (customButtonHeightPixels != -1 && !dialog.a11yMode) {
                positiveButton?.apply {
                    // The params are edited and then reassigned, because changing the object alone
                    // does not request a new layout.
                    val layoutParams = layoutParams

                    layoutParams.height = customButtonHeightPixels

                    this.layoutParams = layoutParams
                }

                negativeButton?.apply {
                    val layoutParams = layoutParams

                    layoutParams.height = customButtonHeightPixels

                    this.layoutParams = layoutParams
                }

                neutralButton?.apply {
                    val layoutParams = layoutParams

                    layoutParams.height = customButtonHeightPixels

                    this.layoutParams = layoutParams
                }
            }

            // Added after the divider, so the button area always closes the content view.
            contentView.addView(buttonsViewParent)
        }

        return contentView
    }

    /**
     * Indicate whether dialog has positive button
     */
    internal val hasPositiveButton = !dialog.positiveButton.isNullOrEmpty()

    /**
     * Indicate whether dialog has negative button
     */
    internal val hasNegativeButton = !dialog.negativeButton.isNullOrEmpty()

    /**
     * Indicate whether dialog has neutral button
     */
    internal val hasNeutralButton = !dialog.neutralButton.isNullOrEmpty()

    /**
     * Give custom height value in pixels to buttons, default -1 means no custom height.
     * Return a positive number to specify a custom height.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    open fun customButtonHeightPixels(context: Context): Int = -1

    /**
     * The dialog is dismissed only when dismissOnAction is exactly true. This runs after both
     * click listeners have been called.
     */
    private fun dismissOnAction() {
        if (dialog?.dismissOnAction == true) {
            dialog?.dismiss()
        }
    }
}
