/*
 * Checks that a function descriptor's return type is exactly one built-in type, with one singleton
 * per type. Each singleton passes a display name for the description and a lambda that picks its
 * type from a built-ins instance.
 */
package kotlin.reflect.jvm.internal.impl.util

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.builtIns
import kotlin.reflect.jvm.internal.impl.types.KotlinType

public abstract class ReturnsCheck private constructor(private val name: String, private val type: (KotlinBuiltIns) -> KotlinType) : Check {
   public override val description: String = "must return ${this.name}";

   public override fun check(functionDescriptor: FunctionDescriptor): Boolean {
      // The expected type comes from the descriptor's own built-ins on every call and is compared
      // with ==, so a nullable or different type fails.
      return functionDescriptor.getReturnType() == this.type.invoke(functionDescriptor.builtIns);
   }

   public object ReturnsBoolean : ReturnsCheck("Boolean", { it.booleanType }) {
   }

   public object ReturnsInt : ReturnsCheck("Int", { it.intType }) {
   }

   public object ReturnsUnit : ReturnsCheck("Unit", { it.unitType }) {
   }
}
