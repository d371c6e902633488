/*
 * Declares an empty class with no members or behavior.
 */
package com.tuya.appsdk.sample.ui

class MiniAppCustomNavigationInsetPolicy
