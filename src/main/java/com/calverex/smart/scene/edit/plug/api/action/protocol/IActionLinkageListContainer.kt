package com.calverex.smart.scene.edit.plug.api.action.protocol

/** Picks the scenes an action of a plug-in links to. */
interface IActionLinkageListContainer
