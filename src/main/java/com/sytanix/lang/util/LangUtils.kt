/*
 * Declares a class whose only member is an empty companion object.
 */
package com.sytanix.lang.util

class LangUtils {
    companion object
}
