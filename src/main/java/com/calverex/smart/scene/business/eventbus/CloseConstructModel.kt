package com.calverex.smart.scene.business.eventbus

/** Posted to close the scene-construct guide screen. */
class CloseConstructModel
