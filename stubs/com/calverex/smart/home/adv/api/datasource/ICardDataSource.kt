// Stand-in for the maker's home card framework: where the card list gets a card's data.
package com.calverex.smart.home.adv.api.datasource

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.ui.HomeCardData

interface ICardDataSource {
    /** The card's data at hand, without waiting; null for none. */
    fun queryContentData(data: HomeCardData): HomeCardDataDiff?

    /** The card's data fetched afresh; null for none. */
    suspend fun queryContentDataAsync(data: HomeCardData): HomeCardDataDiff?
}
