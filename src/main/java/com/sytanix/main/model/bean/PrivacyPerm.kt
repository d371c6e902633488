/*
 * Holds a title, a tip text and an enable flag that can change after creation.
 */
package com.sytanix.main.model.bean

data class PrivacyPerm(val title: String, val tip: String, var enable: Boolean)
