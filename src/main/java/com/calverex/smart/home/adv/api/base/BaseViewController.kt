package com.calverex.smart.home.adv.api.base

import android.view.View
import androidx.annotation.LayoutRes
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController

/**
 * One card of the home page: [cardType] names the card, [layoutId] is inflated for it, and the card
 * list ([controller]) creates the view, then binds each data it has for the card.
 */
abstract class BaseViewController(
    val cardType: Int,
    @LayoutRes val layoutId: Int,
    private val controller: ICardActionController,
    val editMode: Boolean,
) {
    /** The data the card list last handed the card. */
    var currentData: HomeCardDataDiff? = null

    abstract fun onViewCreated(view: View)

    abstract fun bindData(view: View, data: HomeCardDataDiff?, cardValid: Boolean)

    /** A partial rebind with what the data's diff reported. */
    abstract fun bindDataWithPayload(view: View, data: HomeCardDataDiff?, payloads: List<Any?>, cardValid: Boolean)

    /** Clears the view before it shows another data. */
    abstract fun reset(view: View)

    open fun canEnlarge(): Boolean = false

    open fun canDelete(): Boolean = false

    open fun onItemViewVisible(visible: Boolean) {
    }

    /** The view the theme's colours are applied to; null for none. */
    open fun provideThemeView(view: View): View? = null

    open fun provideThemeTag(): String? = null

    /** A long press on the card: the card list starts editing its cards. */
    fun onLongClick(view: View): Boolean = controller.onCardLongClick(this, view)

    /** A tap on the card: the card list hands it to [onCardClicked] with the card's data. */
    fun onClick(view: View): Boolean = controller.onCardClick(this, view)

    /** Whether the card handled the tap on it. */
    open fun onCardClicked(view: View, cardData: HomeCardData): Boolean = false

    inline fun <reified T : Any> getService(): T? = serviceOf(T::class)
}
