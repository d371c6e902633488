/*
 * An empty implementation: IPersonalPrivacyCore declares nothing to override.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.api.IPersonalPrivacyCore

class PersonalPrivacyCoreImpl : IPersonalPrivacyCore
