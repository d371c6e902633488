/*
 * Thin wrappers over standard-library String, CharSequence and StringBuilder functions, each
 * forwarding its arguments and fixing some options such as ignoreCase, a delimiter, a fallback or
 * a length. Several take a defaultMask whose bits replace a passed argument with a default. They
 * keep no state and do not call one another.
 */
package kotlin.text

import java.util.Locale
import kotlin.ranges.IntRange

public fun String.A(): Char? {
   return this.firstOrNull();
}

public fun String.B(): IntRange {
   return this.indices;
}

public fun StringBuilder.C(): Int {
   return this.lastIndex;
}

public fun String.D(str: String, ignoreCase: Boolean): Int {
   // Returns -1 when str is absent; an empty str matches at 0.
   return this.indexOf(str, 0, ignoreCase);
}

// With bit 1 of defaultMask set the search starts at 0 instead of startIndex
public fun CharSequence.E(char: Char, startIndex: Int, defaultMask: Int): Int {
   // Example: with defaultMask 2 and startIndex 5 the search runs from 0; with defaultMask 0 it
   // runs from 5. It is case-sensitive and returns -1 on no match.
   return this.indexOf(char, if ((defaultMask and 2) != 0) 0 else startIndex, false);
}

// With bit 1 of defaultMask set the search starts at 0 instead of startIndex
public fun F(string: String, startIndex: Int, defaultMask: Int, sequence: CharSequence): Int {
   // Here sequence is searched and string is the text looked for, case-sensitively.
   return sequence.indexOf(string, if ((defaultMask and 2) != 0) 0 else startIndex, false);
}

public fun CharSequence.G(string: String): Int {
   return this.lastIndexOf(string);
}

// With bit 1 of defaultMask set the search starts at the last index instead of startIndex
public fun String.H(char: Char, startIndex: Int, defaultMask: Int): Int {
   // With the bit set on "abc" the backward search starts at index 2.
   return this.lastIndexOf(char, if ((defaultMask and 2) != 0) this.lastIndex else startIndex, false);
}

public fun I(length: Int, string: String): String {
   // Pads with leading zeros up to length: "7" with 3 gives "007", and a longer string is returned
   // unchanged.
   return string.padStart(length, '0');
}

public fun J(offset: Int, length: Int, string: String, prefix: String): Boolean {
   // Compares length chars of string from offset with prefix from 0, ignoring case; an
   // out-of-range region gives false.
   return string.regionMatches(offset, prefix, 0, length, true);
}

public fun K(offset: Int, otherOffset: Int, length: Int, string: String, prefix: String): Boolean {
   return string.regionMatches(offset, prefix, otherOffset, length);
}

public fun String.L(prefix: String): String {
   return this.removePrefix(prefix);
}

public fun String.M(): CharSequence {
   // Drops the first character; an empty string makes the standard call throw.
   return this.removeRange(0, 1);
}

public fun String.N(suffix: String): String {
   return this.removeSuffix(suffix);
}

public fun String.O(): String {
   // Strips the quotes only when both ends have one: "\"ab\"" gives "ab", "\"ab" stays as is.
   return this.removeSurrounding("\"");
}

public fun P(n: Int, string: String): String {
   return string.repeat(n);
}

public fun String.Q(oldChar: Char, newChar: Char): String {
   return this.replace(oldChar, newChar);
}

public fun String.R(oldValue: String, newValue: String): String {
   return this.replace(oldValue, newValue);
}

public fun String.S(): String {
   // Removes only the first slash, wherever it is.
   return this.replaceFirst("/", "");
}

public fun T(startIndex: Int, endIndex: Int, string: String, replacement: String): CharSequence {
   return string.replaceRange(startIndex, endIndex, replacement);
}

public fun String.U(range: IntRange, replacement: String): CharSequence {
   return this.replaceRange(range, replacement);
}

// With bit 2 of defaultMask set no limit is applied
public fun CharSequence.V(delimiters: CharArray, limit: Int, defaultMask: Int): List<String> {
   // A limit of 0 means no limit in the standard split; "a,b,c" with limit 2 gives ["a", "b,c"].
   return this.split(*delimiters, ignoreCase = false, limit = if ((defaultMask and 4) != 0) 0 else limit);
}

public fun CharSequence.W(delimiters: Array<String>): List<String> {
   return this.split(*delimiters);
}

public fun X(startIndex: Int, string: String, prefix: String): Boolean {
   return string.startsWith(prefix, startIndex, true);
}

public fun String.Y(prefix: String): Boolean {
   return this.startsWith(prefix, true);
}

public fun Z(startIndex: Int, string: String, prefix: String): Boolean {
   return string.startsWith(prefix, startIndex);
}

public fun String.a0(prefix: Char): Boolean {
   return this.startsWith(prefix);
}

public fun String.b0(prefix: String): Boolean {
   return this.startsWith(prefix);
}

public fun String.c0(delimiter: String): String {
   // Unlike e0, a missing delimiter gives "" rather than the whole string.
   return this.substringAfter(delimiter, "");
}

public fun String.d0(delimiter: Char): String {
   return this.substringAfter(delimiter);
}

public fun String.e0(delimiter: String): String {
   return this.substringAfter(delimiter);
}

public fun String.f0(): String {
   // "a.b.c" gives "c"; no dot gives "".
   return this.substringAfterLast('.', "");
}

public fun String.g0(): String {
   return this.substringAfterLast("|||", "");
}

public fun String.h0(): String {
   return this.substringAfterLast("/");
}

public fun String.i0(delimiter: Char): String {
   return this.substringAfterLast(delimiter);
}

public fun String.j0(): String {
   return this.substringBefore("||_", "");
}

public fun String.k0(delimiter: Char): String {
   return this.substringBefore(delimiter);
}

public fun String.l0(delimiter: String): String {
   return this.substringBefore(delimiter);
}

public fun StringBuilder.m(vararg items: String) {
   this.append(*items);
}

public fun String.m0(delimiter: String): String {
   return this.substringBeforeLast(delimiter, "");
}

public fun String.n(): String {
   // Upper-cases only the first character when it is lowercase, under US locale rules.
   return this.capitalize(Locale.US);
}

public fun String.n0(): String {
   return this.substringBeforeLast(".");
}

public fun o(size: Int, string: String): List<String> {
   return string.chunked(size);
}

public fun StringBuilder.o0(): CharSequence {
   // Gives at most the first 90 characters.
   return this.take(90);
}

public fun StringBuilder.p() {
   this.clear();
}

public fun String.p0(): CharArray {
   // Needs at least 60 characters, or the standard call throws.
   return this.toCharArray(0, 60);
}

public fun String.q(other: String): Int {
   return this.compareTo(other, true);
}

public fun String.q0(): Int? {
   // Parses hexadecimal: "ff" gives 255, invalid text gives null.
   return this.toIntOrNull(16);
}

public fun String.r(other: String): Boolean {
   return this.contains(other, true);
}

public fun String.r0(): List<Char> {
   return this.toList();
}

public fun CharSequence.s(other: CharSequence): Boolean {
   return this.contains(other);
}

public fun String.s0(): CharSequence {
   return this.trimEnd();
}

public fun String.t(char: Char): Boolean {
   return this.contains(char);
}

public fun String.t0(): String {
   return this.trimMargin();
}

public fun String.u(): Boolean {
   return this.endsWith(".class", true);
}

public fun String.u0(): CharSequence {
   return this.trimStart();
}

public fun CharSequence.v(suffix: String): Boolean {
   return this.endsWith(suffix);
}

public fun String.v0(): List<String> {
   // Every 3-character window: "abcd" gives ["abc", "bcd"], and a shorter string gives an empty
   // list.
   return this.windowed(3);
}

public fun String.w(char: Char): Boolean {
   return this.endsWith(char);
}

public fun String.x(suffix: String): Boolean {
   return this.endsWith(suffix);
}

public fun String.y(other: String): Boolean {
   return this.equals(other, true);
}

public fun String.z(other: String): Boolean {
   return this.equals(other, ignoreCase = false);
}
