/*
 * Holds state that the reset flow shares across screens: link mode, Wi-Fi credentials, token,
 * device identifiers, source and 5G flags. It also holds a reset-data provider that ResetDataRepo
 * supplies once, when the view model is built.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.ui.kit.utils.fileprovider.NetworkResetDataProvider
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo

class ActivatorResetViewModel : ViewModel() {
    /**
     * -1 means no link mode has been set yet.
     */
    var linkmode: Int = -1

    var ssid: String = ""
    var pass: String = ""
    var token: String = ""
    // Statement and store reset data
    val dataProvider: NetworkResetDataProvider = ResetDataRepo.dataProvider()
    var isMergeCategory: Boolean = false
    // Whether it comes from 5g
    var isEnterFrom5G: Boolean = false
    // Whether to support 5g
    var isSupport5G = false

    var gwId : String = ""
    var uuid : String = ""
    var mac : String = ""
    var securityConfig : String = ""
    var sourceFrom : String = ""
}
