/*
 * An empty view model for the user center, adding no members.
 */
package com.sytanix.usercenter.viewmodel

import com.sytanix.common.viewmodel.CommonViewModel

class UserViewModel: CommonViewModel() {

}
