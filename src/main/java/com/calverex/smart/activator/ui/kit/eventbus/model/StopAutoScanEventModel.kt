package com.calverex.smart.activator.ui.kit.eventbus.model

/** Posted on the app's event bus to stop the add-device page's auto scan; [source] names the sender. */
class StopAutoScanEventModel(val source: String?)
