/*
 * Wraps a packed 64-bit color and decodes its channels straight from the bits. When the low six
 * bits are zero, the value holds 8-bit alpha, red, green and blue in its top 32 bits. Otherwise
 * red, green and blue are half floats and alpha is a 10-bit field. Color-space lookup, conversion
 * and alpha replacement go through the Compose Color type, and ColorDefaults exposes a few of the
 * shared constants.
 */
package app.ui

import android.util.Half
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpace as ColorSpaceDef
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.connect

@JvmInline
value class Color2 constructor(val packedValue: Long){
    companion object {
        val Black = Color(0xff000000L)
        val DarkGray = Color(0xff444444)
        val Gray = Color(0xff888888)
        val LightGray = Color(0xffcccccc)
        val White = Color(0xffffffff)
        val Red = Color(0xffff0000)
        val Green = Color(0xff00ff00)
        val Blue = Color(0xff0000ff)

        // Yellow, cyan and magenta: computed, but not kept
        init {
            Color(0xffffff00)
            Color(0xff00ffff)
            Color(0xffff00ff)
        }

        val Unspecified = Color(0)
        val Transparent = Color(0f, 0f, 0f, 0f, ColorSpaces.Srgb)
        const val ZERO_INT = 0x0

        @JvmStatic
        fun getColorSpace(value: Long): ColorSpaceDef {
            return Color(value.toULong()).colorSpace
        }
        /**
         * For packed 0xFFFF000000000000 the low bits are zero, so red is 0xff / 255 = 1.0.
         */
        @JvmStatic
        fun getRed(value: Long): Float = if((value and 0x3fL) == 0L){
            (value.ushr(48) and 0xff).toFloat() / 255f
        }else{
            Half.toFloat(value.ushr(48).and(0xffff).toShort())
        }
        @JvmStatic
        fun getGreen(value: Long): Float = if((value and 0x3fL) == 0L){
            (value.ushr(40) and 0xff).toFloat() / 255f
        }else{
            Half.toFloat(value.ushr(32).and(0xffff).toShort())
        }
        @JvmStatic
        fun getBlue(value: Long): Float = if((value and 0x3fL) == 0L){
            (value.ushr(32) and 0xff).toFloat() / 255f
        }else{
            Half.toFloat(value.ushr(16).and(0xffff).toShort())
        }
        /**
         * In the half-float layout an alpha field of 1023 maps to 1.0.
         */
        @JvmStatic
        fun getAlpha(value: Long): Float = if((value and 0x3fL) == 0L){
            (value.ushr(56) and 0xff).toFloat() / 255f
        }else{
            (value.ushr(6) and 0x3ff).toFloat() / 1023f
        }
        /**
         * Returns the input unchanged when it is already in destination. Otherwise the connector
         * rewrites red, green and blue in place, and alpha at index 3 carries over.
         */
        @JvmStatic
        fun convert(value: Long, destination: ColorSpaceDef): Long {
            if(destination == getColorSpace(value)) return value
            val transform = getColorSpace(value).connect(destination)
            val input = Color(value.toULong()).let { floatArrayOf(it.red, it.green, it.blue, it.alpha) }
            transform.transform(input)
            return Color(input[0], input[1], input[2], input[3], destination).value.toLong()
        }
        @JvmStatic
        fun describe(value: Long): String{
            return buildString {
                append("Color(${getRed(value)}, ${getGreen(value)}, ${getBlue(value)}, ${getAlpha(value)}, ${getColorSpace(value).name})")
            }
        }

        /**
         * Keeps the color channels and color space, replacing only alpha.
         */
        @JvmStatic
        fun withAlpha(value: Long, alpha: Float): Long {
            return Color(getRed(value), getGreen(value), getBlue(value), alpha, getColorSpace(value)).value.toLong()
        }
    }
    override fun toString(): String = describe(packedValue)
    /**
     * Accessors for the companion's Compose Color constants, not Color2 values.
     */
    object ColorDefaults{
        @JvmStatic
        fun unspecified() = Unspecified
        @JvmStatic
        fun white() = White
        @JvmStatic
        fun black() = Black
    }
}
