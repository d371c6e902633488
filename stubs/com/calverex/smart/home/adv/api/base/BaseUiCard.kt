// Stand-in for the maker's home card framework: a card that a module adds to the home page's card
// list (AbsHomeAdvCardService.addUiCard). The list creates its view controller and data source.
package com.calverex.smart.home.adv.api.base

import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.ICardActionController

abstract class BaseUiCard(val cardType: Int, val cardStyle: Int) {
    abstract fun createController(controller: ICardActionController, editMode: Boolean): BaseViewController

    abstract fun createDataSource(): ICardDataSource
}
