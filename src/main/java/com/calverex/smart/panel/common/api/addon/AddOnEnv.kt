/*
 * Names the environment add-ons run in: an RN app, which is always a panel, or a mini app with its
 * own panel flag.
 */
package com.calverex.smart.panel.common.api.addon

sealed class AddOnEnv {

    abstract val token: Any

    abstract val isPanel: Boolean

    class RnApp(override val token: Any) : AddOnEnv() {

        override val isPanel: Boolean = true

        override fun equals(other: Any?): Boolean {
            return (other as? RnApp)?.let {
                this.token == it.token
            } ?: false
        }

        override fun hashCode(): Int {
            return this.token.hashCode()
        }
    }

    class MiniApp(override val token: Any, override val isPanel: Boolean) : AddOnEnv() {

        /**
         * Equality and hash use only the token and the subtype, so two MiniApp with the same token
         * but different isPanel are equal.
         */
        override fun equals(other: Any?): Boolean {
            return (other as? MiniApp)?.let {
                this.token == it.token
            } ?: false
        }

        override fun hashCode(): Int {
            return this.token.hashCode()
        }
    }
}
