/*
 * Abstract base for list screens that adds nothing to CommonViewModel's request handling.
 */
package com.sytanix.common.viewmodel

abstract class CommonListViewModel : CommonViewModel() {

}
