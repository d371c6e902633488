/*
 * Reads a compiled resource XML into the Element tree that DrawableAssembler uses. The parse
 * method skips ahead to the first start tag. After that, readElement recurses, and each call
 * consumes events up to its own end tag, so on return the parser sits just past that element.
 */
package com.calverex.smart.theme.dynamic.resource.core

import android.content.res.XmlResourceParser
import com.calverex.smart.theme.dynamic.resource.bean.Attribute
import com.calverex.smart.theme.dynamic.resource.bean.Element
import org.xmlpull.v1.XmlPullParser

/**
 * Reads a compiled resource XML into an [Element] tree: each tag with its attributes (name,
 * namespace, prefix and raw value), its text and its children.
 */
object XmlParser {

    fun parse(parser: XmlResourceParser): Element {
        var event = parser.eventType
        while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
            event = parser.next()
        }
        // A document without any start tag gives an empty Element.
        return if (event == XmlPullParser.START_TAG) readElement(parser) else Element()
    }

    private fun readElement(parser: XmlResourceParser): Element {
        val element = Element(tag = parser.name)
        // A missing namespace, prefix or value becomes an empty string rather than null.
        element.attributes = Array(parser.attributeCount) { i ->
            Attribute(
                namespace = parser.getAttributeNamespace(i) ?: "",
                prefix = parser.getAttributePrefix(i) ?: "",
                name = parser.getAttributeName(i),
                value = parser.getAttributeValue(i) ?: "",
            )
        }
        val children = ArrayList<Element>()
        val text = StringBuilder()
        while (true) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> children.add(readElement(parser))
                // Text from all of this element's text events is joined with no separator,
                // including text between child tags, and is trimmed only once at the end.
                XmlPullParser.TEXT -> text.append(parser.text)
                // Stopping on END_DOCUMENT as well keeps the loop from repeating forever when the
                // document ends before this element's end tag.
                XmlPullParser.END_TAG, XmlPullParser.END_DOCUMENT -> break
            }
        }
        element.children = children.toTypedArray()
        element.value = text.toString().trim()
        return element
    }
}
