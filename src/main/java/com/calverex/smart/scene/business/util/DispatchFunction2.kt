/*
 * Packs a set of unrelated two-argument operations into one Function2 object, choosing the
 * operation by the selector fixed at construction. Each branch casts its two Any? arguments to the
 * types that operation expects, so callers must pair each selector with matching argument types or
 * the cast throws.
 */
package com.calverex.smart.scene.business.util

import com.calverex.smart.scene.construct.extension.IconStyleViewModel
import com.calverex.smart.scene.home.aircraft.tab.DefaultSceneTabImpl
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.repository.repository.DefaultEditScenePedestalRepository
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement

class DispatchFunction2(val selector: Int) : Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    // Selectors 0 through 11 pick a named branch. Any other value ignores p2 and returns p1 plus
    // one, so p1 must be an Int there; for example, 4 gives 5.
    when (selector) {
      0 -> return MapUtil.reportLatLon(p1 as String, p2 as String)
      1 -> return IconStyleViewModel.compareStrings(p1 as String, p2 as String)
      2 -> return IconStyleViewModel.compareStringsV2(p1 as String, p2 as String)
      3 -> return DefaultEditScenePedestalRepository.compareConditions(p1 as SceneCondition, p2 as SceneCondition)
      4 -> return DefaultEditScenePedestalRepository.compareConditionsV2(p1 as SceneCondition, p2 as SceneCondition)
      5 -> return DefaultSceneTabImpl.compareTabIds(p1 as Int, p2 as Int)
      6 -> return DefaultSceneTabImpl.compareSceneTypes(p1 as SceneType, p2 as SceneType)
      7 -> return CombinedContext.b(
        p1 as String,
        p2 as CoroutineContext.Element
      )
      8 -> return CoroutineContext.DefaultImpls.a(
        p1 as CoroutineContext,
        p2 as CoroutineContext.Element
      )
      // Works as a fold step: once true, the result stays true. Otherwise it becomes true when the
      // element is a CopyableThreadContextElement, so false with a copyable element gives true.
      9 -> return (p1 as Boolean) || p2 is CopyableThreadContextElement<*>
      10 -> {
        val context = p1 as CoroutineContext
        val element = p2 as CoroutineContext.Element
        // A copyable element is added as the copy returned by copyForChild, not as itself. Every
        // other element is added unchanged through plus.
        return if (element is CopyableThreadContextElement<*>) context.plus(element.copyForChild()) else context.plus(element)
      }
      // Uses structural equality, so two equal strings or two nulls give true.
      11 -> return p1 == p2
      else -> return (p1 as Int) + 1
    }
  }
}
