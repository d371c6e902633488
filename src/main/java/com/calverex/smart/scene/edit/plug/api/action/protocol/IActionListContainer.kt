package com.calverex.smart.scene.edit.plug.api.action.protocol

/** Lists and adds the scene actions a plug-in contributes. */
interface IActionListContainer
