/*
 * Holds a serializable relation from a source entity to an associative entity, with an optional
 * trigger rule and an optional condition rule, each made of conditions and actions.
 * ConditionRuleV0 reuses TriggerRuleV0.Conditions for its conditions but has its own ConActions
 * type for actions. RelationExpr compares its nested rules through their own equals, and
 * ConditionRuleV0 compares its arrays element by element.
 */
package com.calverex.smart.outdoor.data.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RelationExpr(
    var sourceEntityId: String = "",
    var associativeEntityId: String = "",
    var bizDomain: String = "",
    var bindExecutor: String = "",
    var uniqueType: Int = 0,
    var triggerRuleVO: TriggerRuleV0? = null,
    var conditionRuleVO: ConditionRuleV0? = null
) : Serializable  {


    /**
     * Holds its conditions and actions in arrays rather than lists, so it overrides equals and
     * hashCode.
     */
    @Keep
    data class ConditionRuleV0(
        var conditions: Array<TriggerRuleV0.Conditions>? = null,
        var actions: Array<ConActions>? = null,
        var name: String = "geofence"
    ) : Serializable {
        @Keep
        data class ConActions(
            var actionStrategy: String? = "",
            var actionExecutor: String? = "",
            var entityId: String? = "",
            var executorProperty: ExecutorProperty? = null
        ) : Serializable {

            @Keep
            data class ExecutorProperty(
                var dp: String = ""
            ) : Serializable

            /**
             * Compares the same four properties, in order, that hashCode mixes, so equal actions
             * always hash alike.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ConActions) return false

                if (actionStrategy != other.actionStrategy) return false
                if (actionExecutor != other.actionExecutor) return false
                if (entityId != other.entityId) return false
                if (executorProperty != other.executorProperty) return false

                return true
            }

            override fun hashCode(): Int {
                var result = actionStrategy?.hashCode() ?: 0
                result = 31 * result + (actionExecutor?.hashCode() ?: 0)
                result = 31 * result + (entityId?.hashCode() ?: 0)
                result = 31 * result + (executorProperty?.hashCode() ?: 0)
                return result
            }

        }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConditionRuleV0) return false
            // A data class's generated equals would compare arrays by reference, so contentEquals
            // is used instead; two null arrays count as equal, but null and an empty array do not.
            if (!conditions.contentEquals(other.conditions)) return false
            if (!actions.contentEquals(other.actions)) return false
            if (name != other.name) return false
            return true
        }

        override fun hashCode(): Int {
            // Uses contentHashCode to stay consistent with the content-based equals; a null array
            // adds 0.
            var result = conditions?.contentHashCode() ?: 0
            result = 31 * result + (actions?.contentHashCode() ?: 0)
            result = 31 * result + name.hashCode()
            return result
        }
    }

    /**
     * Has no default for name, so every TriggerRuleV0 must be built with one.
     */
    @Keep
    data class TriggerRuleV0(
        var conditions: ArrayList<Conditions>? = null,
        var actions: ArrayList<Actions>? = null,
        var name: String,
        var matchType: Int = 2
    ) : Serializable {
        @Keep
        data class Conditions(
            var entityId: String = "",
            var entityType: Int = 0,
            var entitySubIds: Int = 0,
            var expr: Array<Serializable>? = null,
            var support: Int = 0
        ) : Serializable

        @Keep
        data class Actions(var actionStrategy: String = "", var actionExecutor: String = "") :
            Serializable
    }

    /**
     * Nested rules are compared through their own equals, so the ArrayList fields of TriggerRuleV0
     * are compared by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RelationExpr) return false
        if (sourceEntityId != other.sourceEntityId) return false
        if (associativeEntityId != other.associativeEntityId) return false
        if (bizDomain != other.bizDomain) return false
        if (bindExecutor != other.bindExecutor) return false
        if (uniqueType != other.uniqueType) return false
        if (triggerRuleVO != other.triggerRuleVO) return false
        if (conditionRuleVO != other.conditionRuleVO) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 before adding the next hash, so field order changes the
        // result.
        var result = sourceEntityId.hashCode()
        result = 31 * result + associativeEntityId.hashCode()
        result = 31 * result + bizDomain.hashCode()
        result = 31 * result + bindExecutor.hashCode()
        result = 31 * result + uniqueType
        result = 31 * result + (triggerRuleVO?.hashCode() ?: 0)
        result = 31 * result + (conditionRuleVO?.hashCode() ?: 0)
        return result
    }
}
