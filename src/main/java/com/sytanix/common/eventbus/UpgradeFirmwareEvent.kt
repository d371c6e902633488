package com.sytanix.common.eventbus

/**
 * 描述: 升级固件的成功的event
 */
class UpgradeFirmwareEvent
