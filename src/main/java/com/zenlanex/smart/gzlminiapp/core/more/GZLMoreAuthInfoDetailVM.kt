/*
 * Holds the infoMode flag, starting true, shared with the detail screen.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GZLMoreAuthInfoDetailVM : ViewModel() {

    val infoMode = MutableLiveData(true)

}
