package com.calverex.smart.panel.common.api.addon

/**
 * The AI agent's bar shown along the bottom of a device panel; a host asks for it by this type.
 */
interface AIAgentBarAddOn : PanelAddOn
