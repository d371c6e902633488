/*
 * Groups static helpers that join strings and numbers, build Android Bundles, hash maps and React
 * Native WritableMaps, and add properties to Firebase encoder FieldDescriptor builders. The object
 * holds no fields, so calls can come in any order. The string helpers append through StringBuilder
 * or string concatenation, and both write a null String argument as the text "null". The
 * descriptor helpers come in three shapes: configure and discard the result, configure and return
 * the built descriptor, or configure and then start a new builder for the next field name.
 */
package com.amazon.identity.auth.device.authorization

import android.os.Bundle
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.android.gms.internal.mlkit_common.zzay
import com.google.android.gms.internal.mlkit_vision_barcode.zzfa
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdn
import com.google.android.gms.internal.mlkit_vision_common.zzae
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import java.io.IOException
import java.util.HashMap
import java.util.Locale

object a_2 {

    /**
     * Passes only the first count elements of args to String.format, e.g. args [1, 2, 3] with
     * count 2 formats just 1 and 2; copyOf pads with nulls when count exceeds args.size and throws
     * on a negative count, and a null locale means no localization is applied.
     */
    @JvmStatic
    fun formatLocalized(args: Array<Any?>, count: Int, locale: Locale?,
    format: String, message: String?): String =
        String.format(locale, format, *args.copyOf(count))

    /**
     * Produces prefix, then suffix, then the receiver, e.g. 5.concatWithInt("a", "b") gives "ab5".
     */
    @JvmStatic
    fun Int.concatWithInt(prefix: String?, suffix: String?): String =
        prefix + suffix + this

    /**
     * capacity only sets the builder's starting size, so it does not limit the output; a negative
     * value throws.
     */
    @JvmStatic
    fun buildIndexedString(capacity: Int, value: Int, prefix: String?): String =
        StringBuilder(capacity).apply {
            append(prefix)
            append(value)
        }.toString()

    /**
     * Appends count after message and logs the result at warning level under tag, e.g. "retry "
     * with 3 logs "retry 3".
     */
    @JvmStatic
    fun logWarning(capacity: Int, count: Int, message: String?, tag: String?) {
        val logMessage = StringBuilder(capacity).apply {
            append(message)
            append(count)
        }.toString()
        Log.w(tag, logMessage)
    }

    /**
     * Places the receiver between prefix and suffix, e.g. 7L.concatLong("id=", "ms") gives
     * "id=7ms".
     */
    @JvmStatic
    fun Long.concatLong(prefix: String, suffix: String?): String =
        StringBuilder(prefix).apply {
            append(this@concatLong)
            append(suffix)
        }.toString()

    @JvmStatic
    fun Long.concatLongWithThree(first : String,
                                 second: String?, third: String?):String =
        StringBuilder(first).apply {
            append(this@concatLongWithThree)
            append(second)
            append(third)
        }.toString()

    /**
     * Changes the caller's builder in place and returns its whole content, not just the message.
     */
    @JvmStatic
    fun IOException.appendExceptionMessage(builder: StringBuilder): String =
        builder.append(message).toString()

    /**
     * Appends message from startIndex to its end, e.g. startIndex 2 with "hello" appends "llo"; a
     * negative index or one past message.length throws StringIndexOutOfBoundsException.
     */
    @JvmStatic
    fun StringBuilder.appendSubstring(startIndex: Int, message: String): String {
        append(message.substring(startIndex))
        return toString()
    }

    /**
     * Returns the builder rather than a String, so the caller can keep appending.
     */
    @JvmStatic
    fun buildStringWithParts(value: Int, prefix: String, first: String?,
                             second: String?, third: String?) : StringBuilder =
        StringBuilder(prefix).apply {
            append(value)
            append(first)
            append(second)
            append(third)
        }

    @JvmStatic
    fun StringBuilder.appendLongAndChar(value: Long, suffix: Char): String =
        append(value).append(suffix).toString()

    /**
     * The descriptor from build() is discarded, so only the property added to the caller's builder
     * remains; the zzfa and zzae versions below follow the same pattern.
     */
    @JvmStatic
    fun configureZzayField(
        zzayValue: zzay,
        descriptorBuilder: FieldDescriptor.Builder
    ) {
        descriptorBuilder.withProperty(zzayValue.zzb())
        descriptorBuilder.build()
    }

    @JvmStatic
    fun configureZzfaField(zzfaValue: zzfa, fieldBuilder: FieldDescriptor.Builder) {
        fieldBuilder.withProperty(zzfaValue.zzb())
        fieldBuilder.build()
    }

    @JvmStatic
    fun configureZzaeField(zzaeValue: zzae, fieldBuilder: FieldDescriptor.Builder) {
        fieldBuilder.withProperty(zzaeValue.zzb())
        fieldBuilder.build()
    }

    @JvmStatic
    fun buildZzayField(
        zzay: zzay,
        fieldDescriptorBuilder: FieldDescriptor.Builder
    ): FieldDescriptor {
        fieldDescriptorBuilder.withProperty(zzay.zzb())
        return fieldDescriptorBuilder.build()
    }

    @JvmStatic
    fun buildZzfaField(
        zzfa: zzfa,
        fieldDescriptorBuilder: FieldDescriptor.Builder
    ): FieldDescriptor {
        fieldDescriptorBuilder.withProperty(zzfa.zzb())
        return fieldDescriptorBuilder.build()
    }

    @JvmStatic
    fun buildZzaeField(
        zzae: zzae,
        fieldDescriptorBuilder: FieldDescriptor.Builder
    ): FieldDescriptor {
        fieldDescriptorBuilder.withProperty(zzae.zzb())
        return fieldDescriptorBuilder.build()
    }

    /**
     * Attaches the annotation object that AtProtobuf.build() creates from its tag and encoding
     * settings, then returns the built descriptor.
     */
    @JvmStatic
    fun buildProtobufField(protobuf: AtProtobuf,
                           fieldDescriptorBuilder: FieldDescriptor.Builder): FieldDescriptor {
        fieldDescriptorBuilder.withProperty(protobuf.build())
        return fieldDescriptorBuilder.build()
    }

    /**
     * Finishes the given builder and then hands back a new builder for fieldName, so descriptors
     * can be chained one field after another; the next two methods do the same.
     */
    @JvmStatic
    fun configureZzayFieldBuilder(
        zzay: zzay,
        fieldDescriptorBuilder: FieldDescriptor.Builder,
        fieldName: String
    ): FieldDescriptor.Builder {
        fieldDescriptorBuilder.withProperty(zzay.zzb())
        fieldDescriptorBuilder.build()
        return FieldDescriptor.builder(fieldName)
    }

    @JvmStatic
    fun configureZzfaFieldBuilder(
        zzfa: zzfa,
        fieldDescriptorBuilder: FieldDescriptor.Builder,
        fieldName: String
    ): FieldDescriptor.Builder {
        fieldDescriptorBuilder.withProperty(zzfa.zzb())
        fieldDescriptorBuilder.build()
        return FieldDescriptor.builder(fieldName)
    }

    @JvmStatic
    fun configureZzaeFieldBuilder(
        zzae: zzae,
        fieldDescriptorBuilder: FieldDescriptor.Builder,
        fieldName: String
    ): FieldDescriptor.Builder {
        fieldDescriptorBuilder.withProperty(zzae.zzb())
        fieldDescriptorBuilder.build()
        return FieldDescriptor.builder(fieldName)
    }

    /**
     * A null message counts as the four characters of "null", e.g. lengthPlus(10, null) gives 14.
     */
    @JvmStatic
    fun lengthPlus(countPlus: Int, message: String?) = countPlus + (message ?: "null").length

    @JvmStatic
    fun sumOfThree(first: Int, second: Int, third: Int) = zzdn.zzA(first) + second + third

    /**
     * Int arithmetic wraps on overflow; e.g. (3, 4, 1, 2) gives 3*4+1+2 = 15.
     */
    @JvmStatic
    fun multiplyAndSum(first: Int, second: Int, third: Int, fourth: Int): Int =
        (first * second) + third + fourth

    @JvmStatic
    fun appendParts(builder: StringBuilder, first: String?, value: Long, second: String?) {
        builder.apply {
            append(first)
            append(value)
            append(second)
        }
    }

    /**
     * If the two keys are equal, value2 overwrites value1 and the bundle holds a single entry.
     */
    @JvmStatic
    fun createTwoStringBundle(
        key1: String?,
        value1: String?,
        key2: String?,
        value2: String?
    ): Bundle {
        val bundle = Bundle()
        bundle.putString(key1, value1)
        bundle.putString(key2, value2)
        return bundle
    }

    @JvmStatic
    fun createStringBundle(key: String?, value: String?): Bundle {
        val bundle = Bundle()
        bundle.putString(key, value)
        return bundle
    }

    @JvmStatic
    fun createBooleanBundle(key: String?, value: Boolean): Bundle {
        val bundle = Bundle()
        bundle.putBoolean(key, value)
        return bundle
    }

    /**
     * Equal keys leave one entry holding value2.
     */
    @JvmStatic
    fun createStringMap(key1: String?, value1: String?,
                   key2: String?, value2: String?): HashMap<String?, String?> =
        HashMap<String?, String?>().apply {
            put(key1, value1)
            put(key2, value2)
        }

    /**
     * Stores type under key1 and value1 under key2; if the keys are equal, value1 wins.
     */
    @JvmStatic
    fun putIntEntries(
        type: Int,
        errorCodeMap: HashMap<String?, Int>,
        key1: String?,
        value1: Int,
        key2: String?
    ) {
        errorCodeMap[key1] = type
        errorCodeMap[key2] = value1
    }

    @JvmStatic
    fun createWritableMap(
        error: Int,
        key1: String,
        key2: String,
        value2: String?
    ): WritableMap =
        Arguments.createMap().apply {
            putInt(key1, error)
            putString(key2, value2)
        }

    /**
     * The cast is unchecked, so no type test runs here; the map simply receives Int values through
     * putIntEntries.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun z(type: Int, map: HashMap<*, *>, key1: String?, value1: Int, key2: String?) =
        putIntEntries(type, map as HashMap<String?, Int>, key1, value1, key2)
}
