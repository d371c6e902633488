// Stand-in for the maker's home card framework: a card's data source that follows the lifecycle of
// the page it is added to.
package com.calverex.smart.home.adv.api.base

import androidx.lifecycle.DefaultLifecycleObserver
import com.calverex.smart.home.adv.api.datasource.ICardDataSource

abstract class BaseCardDataSource : ICardDataSource, DefaultLifecycleObserver
