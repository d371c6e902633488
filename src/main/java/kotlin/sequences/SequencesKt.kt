/*
 * Wrappers that forward to standard Sequence functions. q and r build sequences that end at the
 * first null from nextFunction, s yields -1 when the item is absent, and v appends into the given
 * list.
 */
package kotlin.sequences

import android.view.MenuItem

public fun <T : Any> q(nextFunction: () -> T?): Sequence<T> {
   return generateSequence(nextFunction);
}

public fun <T : Any> r(seed: T, nextFunction: (T) -> T?): Sequence<T> {
   return generateSequence(seed, nextFunction);
}

public fun Sequence<MenuItem>.s(item: MenuItem): Int {
   return this.indexOf(item);
}

public fun Sequence<*>.t(separator: String): String {
   return this.joinToString(separator);
}

public fun <T> Sequence<T>.u(comparator: Comparator<in T>): Sequence<T> {
   return this.sortedWith(comparator);
}

public fun <T> Sequence<T>.v(destination: java.util.ArrayList<T>) {
   this.toCollection(destination);
}
