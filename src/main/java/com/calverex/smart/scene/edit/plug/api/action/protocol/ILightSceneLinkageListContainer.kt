package com.calverex.smart.scene.edit.plug.api.action.protocol

/** Picks the light scenes a light-scene action links to. */
interface ILightSceneLinkageListContainer
