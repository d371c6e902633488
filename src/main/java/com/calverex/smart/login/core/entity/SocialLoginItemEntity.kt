/*
 * Open, mutable social login list item pairing a nullable type with a nullable drawable resource
 * id.
 */
package com.calverex.smart.login.core.entity

import androidx.annotation.DrawableRes

open class SocialLoginItemEntity(var type: String?, @DrawableRes var icon: Int?)
