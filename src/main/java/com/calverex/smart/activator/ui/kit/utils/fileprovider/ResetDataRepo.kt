package com.calverex.smart.activator.ui.kit.utils.fileprovider

/** Holds the one reset data provider that every reset screen and view model shares. */
class ResetDataRepo {
    companion object {
        private val provider = NetworkResetDataProvider()

        @JvmStatic
        fun dataProvider(): NetworkResetDataProvider = provider
    }
}
