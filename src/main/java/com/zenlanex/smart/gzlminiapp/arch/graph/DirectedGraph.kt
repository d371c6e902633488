/*
 * Stores a directed graph as node values plus outgoing and incoming adjacency sets.
 */
package com.zenlanex.smart.gzlminiapp.arch.graph

class DirectedGraph<N, T> {
    val nodes = LinkedHashMap<N, T>()
    val outEdges = LinkedHashMap<N, MutableSet<N>>()
    val inEdges = LinkedHashMap<N, MutableSet<N>>()
}
