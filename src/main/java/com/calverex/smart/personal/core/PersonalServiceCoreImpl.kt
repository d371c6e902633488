/*
 * An empty implementation: IPersonalServiceCore declares nothing to override.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.api.IPersonalServiceCore

class PersonalServiceCoreImpl : IPersonalServiceCore
