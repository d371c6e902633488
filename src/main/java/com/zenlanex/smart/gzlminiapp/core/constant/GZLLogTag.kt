/*
 * Declares no members; it carries no tag values or methods.
 */
package com.zenlanex.smart.gzlminiapp.core.constant

class GZLLogTag
