/*
 * Reads typed attributes for a vector resource through m_2 helpers. It also keeps, in
 * configChanges, the union of the changing-configuration flags of every TypedArray it reads or
 * obtains. Each reader fetches the value, ORs array.changingConfigurations into configChanges, and
 * then returns the value. Equality and hashing cover both the parser and the accumulated flags.
 */
package app.vector

import a3.d_2
import a3.m_2
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

class VectorParser(xmlParser: XmlResourceParser) {

    /**
     * This is the XmlPullParser view of the constructor's resource parser; it is passed to the m_2
     * readers and also used by equals and hashCode.
     */
    val parser: XmlPullParser = xmlParser
    /**
     * This bit mask only grows through addConfigChanges, but as a public var callers may also
     * overwrite it.
     */
    var configChanges: Int = 0

    /**
     * Read a brush from an XML attribute.
     */
    fun readBrush(
        array: TypedArray,
        theme: Resources.Theme,
        name: String,
        index: Int
    ): d_2 {
        val value = m_2.b(array, parser, theme, name, index)
        // Flags are merged after the read, so if m_2.b throws, configChanges is left unchanged.
        addConfigChanges(array.changingConfigurations)
        return value
    }

    /**
     * Read a float from an XML attribute.
     */
    fun readFloat(
        array: TypedArray,
        name: String,
        index: Int,
        default: Float
    ): Float {
        val value = m_2.c(array, parser, name, index, default)
        addConfigChanges(array.changingConfigurations)
        return value
    }

    /**
     * Read an int from an XML attribute.
     */
    fun readInt(
        array: TypedArray,
        name: String,
        index: Int,
        default: Int
    ): Int {
        val value = m_2.d(array, parser, name, index, default)
        addConfigChanges(array.changingConfigurations)
        return value
    }

    /**
     * Read a string from an XML attribute.
     */
    fun readString(array: TypedArray, index: Int): String? {
        // Reads straight from the array without the parser; it gives null when the attribute has
        // no value.
        val value = array.getString(index)
        addConfigChanges(array.changingConfigurations)
        return value
    }

    fun obtainAttributes(
        resources: Resources,
        theme: Resources.Theme,
        set: AttributeSet,
        attrs: IntArray
    ): TypedArray {
        // Ownership of the array passes to the caller, who must recycle it after reading; its
        // flags are already merged here.
        val array: TypedArray = m_2.g(resources, theme, set, attrs)
        addConfigChanges(array.changingConfigurations)
        return array
    }

    fun addConfigChanges(value: Int) {
        // Bitwise OR makes merging repeatable and order-independent: adding 0x4 and then 0x84
        // leaves 0x84.
        configChanges = configChanges or value
    }

    override fun toString(): String =
        "AndroidVectorParser(xmlParser=$parser, config=$configChanges)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VectorParser) return false

        // Parsers are compared with their own equals, so two wrappers around the same parser but
        // with different flags are unequal.
        if (parser != other.parser) return false
        return configChanges == other.configChanges
    }

    override fun hashCode(): Int {
        var result = parser.hashCode()
        // Uses the same two fields as equals, so equal parsers always hash alike.
        result = 31 * result + configChanges
        return result
    }
}
