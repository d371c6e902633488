/*
 * Declares an empty class with an empty companion object, holding no members.
 */
package com.sytanix.usercenter

class UserCenterConst {
    companion object
}
