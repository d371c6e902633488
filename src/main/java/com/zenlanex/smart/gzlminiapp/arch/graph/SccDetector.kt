/*
 * Declares an empty generic context class and a mutable per-node record of id, index and low-link.
 */
package com.zenlanex.smart.gzlminiapp.arch.graph

class SccDetector {
    class DetectContext<N>

    data class Node<N>(val nodeId: N? = null, var index: Int = 0, var lowLink: Int = 0)
}
