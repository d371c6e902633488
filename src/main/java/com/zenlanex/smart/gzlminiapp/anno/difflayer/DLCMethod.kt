package com.zenlanex.smart.gzlminiapp.anno.difflayer

/**
 * Marks a method of a native view laid over a page that the page may call by name; it is found
 * by reflection, so it is kept at run time.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DLCMethod
