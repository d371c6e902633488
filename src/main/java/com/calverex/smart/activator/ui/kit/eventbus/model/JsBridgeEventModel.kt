package com.calverex.smart.activator.ui.kit.eventbus.model

/**
 * Posted on the app's event bus by a pairing help page's script bridge; [action] names what the
 * page asked for (e.g. "pushActivatorEZModeView", go on to pairing).
 */
class JsBridgeEventModel(val action: String?)
