/*
 * Builds the dependency graph keyed by task id, with edges running from dependant to dependency:
 * outEdges holds what a task waits for, and inEdges holds who waits on it.
 */
package com.zenlanex.smart.gzlminiapp.arch.task

import com.zenlanex.smart.gzlminiapp.arch.graph.DirectedGraph

class TaskDependencyAnalyzer {

    val graph = DirectedGraph<Int, Task<*>>()

    fun addDependency(dependant: Task<*>, dependency: Task<*>) {
        val nodes = graph.nodes
        nodes[dependant.id] = dependant
        nodes[dependency.id] = dependency

        val from = dependant.id
        val to = dependency.id
        check(nodes.containsKey(from) && nodes.containsKey(to))
        graph.outEdges.getOrPut(from) { LinkedHashSet() }.add(to)
        graph.inEdges.getOrPut(to) { LinkedHashSet() }.add(from)
    }
}
