// Stand-in for the scene SDK's groups of action executors: running or switching other scenes,
// and notifying the user.
package com.calverex.smart.scene.model.constant

/** Executors that run another (manual) scene. */
val sceneTypeArray = arrayOf("ruleTrigger")

/** Executors that switch an automation on or off. */
val automationTypeArray = arrayOf("ruleEnable", "ruleDisable")

/** Executors that notify the user. */
val pushTypeArray = arrayOf("appPushTrigger", "mobileVoiceSend", "smsSend")

/** Executors that control devices in a batch: a whole space, or a standard category of devices. */
val scenarioV2BatchControlTypeArray = arrayOf("spaceBatchControl", "standardBatchControl")

/** Executors that act on one device's data points (or its infrared remote). */
val deviceTypeActionArray = arrayOf("dpIssue", "toggle", "dpStep", "irIssue", "irIssueVii")

/** Entity types of conditions on one device's state. */
val deviceTypeConditionArray = arrayOf(1, 28, 30)

/** Entity types of conditions that are no device's state: a geofence (10) and a tap to run (99). */
val specialConditionTypeArray = arrayOf(10, 99)
