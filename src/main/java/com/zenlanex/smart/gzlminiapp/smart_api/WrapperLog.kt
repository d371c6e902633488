/*
 * Declares WrapperLog as an empty class with no members or behaviour.
 */
package com.zenlanex.smart.gzlminiapp.smart_api

class WrapperLog
