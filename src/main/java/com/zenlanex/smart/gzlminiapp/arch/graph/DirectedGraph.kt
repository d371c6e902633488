package com.zenlanex.smart.gzlminiapp.arch.graph

class DirectedGraph<N, T> {
    /**
     * Linked maps keep nodes and edges in insertion order when iterated.
     */
    val nodes = LinkedHashMap<N, Any?>()
    val edges = LinkedHashMap<N, Any?>()
    val reverseEdges = LinkedHashMap<N, Any?>()
}
