package com.calverex.smart.activator.ui.kit.utils.fileprovider

/**
 * The reset guide data (steps, texts, icons, videos per link mode) that the reset screens read
 * while pairing. Members are added as the screens that read them come into the build.
 */
class NetworkResetDataProvider
