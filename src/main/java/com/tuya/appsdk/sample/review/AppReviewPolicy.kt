/*
 * Declares an empty policy class with no members or behaviour.
 */
package com.tuya.appsdk.sample.review

class AppReviewPolicy
