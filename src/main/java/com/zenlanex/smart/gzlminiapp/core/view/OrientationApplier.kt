/*
 * Declares an empty class with no members or behaviour.
 */
package com.zenlanex.smart.gzlminiapp.core.view

class OrientationApplier
