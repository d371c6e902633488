/*
 * Yields the wrapped sequence with the first element equal to the stored one left out, and all
 * later equal elements kept. It works by filtering the wrapped sequence with a predicate that
 * shares a flag, and the companion's a exposes that same predicate statically.
 */
package kotlin.sequences

import kotlin.jvm.internal.Ref

public class `SequencesKt___SequencesKt$minus$1`<T>(`$this_minus`: Sequence<out T>, `$element`: T) : Sequence<T> {
   private final val `$element`: T
   private final val `$this_minus`: Sequence<T>

   init {
      this.`$this_minus` = `$this_minus`;
      this.`$element` = `$element`;
   }

   public override operator fun iterator(): Iterator<T> {
      // A new flag for each iterator call means every pass over the sequence skips its own first
      // match; a shared flag would make a second pass keep every element.
      val removed: Ref.BooleanRef = Ref.BooleanRef();
      val element: T = this.`$element`;
      return this.`$this_minus`
         .filter { `iterator$lambda$0`(removed, element, it) }
         .iterator();
   }

   public companion object {
      @JvmStatic
      public fun a(removed: Ref.BooleanRef, element: Any?, it: Any?): Boolean {
         return `iterator$lambda$0`(removed, element, it);
      }

      // Drops only the first occurrence of the element
      private fun `iterator$lambda$0`(removed: Ref.BooleanRef, element: Any?, it: Any?): Boolean {
         // Matching uses ==, so a null element drops the first null, e.g. [1, 2, 1] minus 1 gives
         // [2, 1].
         if (!removed.element && it == element) {
            removed.element = true;
            return false;
         } else {
            return true;
         }
      }
   }
}
