/*
 * Holds the app-wide base URL, debug flag and language in one lazily created singleton. A Builder
 * collects values, and build() writes all three into that shared instance. The setters are
 * private, so build() is the only way to change the fields, and each later build overwrites the
 * earlier values.
 */
package com.sytanix.baselib.utils

class AppConfig private constructor() {

    class Builder {
        private var baseUrl: String = ""
        private var isDebug: Boolean = false

        private var language: String = ""

        fun setBaseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        fun setDebug(isDebug: Boolean): Builder {
            this.isDebug = isDebug
            return this
        }

        fun setLanguage(language: String): Builder {
            this.language = language
            return this
        }


        /**
         * Copies every field, even ones never set on the Builder. For example, isDebug becomes
         * false even though the singleton field starts as true.
         */
        fun build(): AppConfig {
            getInstance().baseUrl = baseUrl
            getInstance().isDebug = isDebug
            getInstance().language = language
            return getInstance()
        }
    }

    companion object {
        private var appConfig: AppConfig? = null
        fun createBuilder(): Builder {
            return Builder()
        }

        fun getInstance(): AppConfig {
            // The outer check skips locking once the instance exists. The inner check stops a
            // second waiting thread from creating another instance.
            if (appConfig == null) {
                synchronized(AppConfig::class) {
                    if (appConfig == null) {
                        appConfig = AppConfig()
                    }
                }
            }
            return appConfig!!
        }
    }

    var baseUrl = ""
        private set
    var isDebug = true
        private set

    var language = ""
        private set

}
