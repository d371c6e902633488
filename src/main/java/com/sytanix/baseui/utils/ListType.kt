/*
 * Lets callers capture a full generic type for Gson through anonymous subclasses.
 */
package com.sytanix.baseui.utils

import com.google.gson.reflect.TypeToken

open class ListType<T> : TypeToken<T>()
