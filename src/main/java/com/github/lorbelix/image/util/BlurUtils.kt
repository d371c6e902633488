/*
 * Declares a class with no members or constructor parameters.
 */
package com.github.lorbelix.image.util

class BlurUtils
