/*
 * An empty implementation, because its interface declares no members.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.api.IDiyHomeModeCore

class DiyHomeModeCoreImpl : IDiyHomeModeCore
