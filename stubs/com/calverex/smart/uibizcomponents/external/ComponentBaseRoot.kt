// Stand-in for the maker's UI kit base ComponentBaseRoot: a layout that hosts one component, whose
// implementation (the delegate) a subclass picks through ApiFacade from its creators. No UI
// configuration is loaded here, so the component carries no configured style number.
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

abstract class ComponentBaseRoot<T>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    val componentName: String
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The component's implementation that receives the calls. */
    var delegate: T? = null

    /** The component's configured style number; null without a UI configuration. */
    val attrComponentN: Int? = null

    /** Shows the delegate's view as this root's only child. */
    fun setDelegateView(view: View) {
        if (view.parent === this && childCount == 1) return
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        removeAllViews()
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    abstract fun makeNativeImplCreator(context: Context, attrs: AttributeSet?, defStyleAttr: Int): T

    /** The creator for a numbered style; a style without its own view takes the default one. */
    open fun makeNativeImplCreatorV1(context: Context, attrs: AttributeSet?, defStyleAttr: Int, cmpSpecificNo: Int?): T =
        makeNativeImplCreator(context, attrs, defStyleAttr)
}
