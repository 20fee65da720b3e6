package app.ui

import colorspace.ColorSpaceDef
import colorspace.ColorSpaceRegistry
import common.ColorFactory
import graphics.ComposableLambdas

@JvmInline
value class Color2 constructor(val packedValue: Long){
    companion object {
        @JvmField
        val Black = ColorFactory.fromArgb(0xff000000L)
        @JvmField
        val DarkGray = ColorFactory.fromArgb(0xff444444)
        @JvmField
        val Gray = ColorFactory.fromArgb(0xff888888)
        @JvmField
        val LightGray = ColorFactory.fromArgb(0xffcccccc)
        @JvmField
        val White = ColorFactory.fromArgb(0xffffffff)
        @JvmField
        val Red = ColorFactory.fromArgb(0xffff0000)
        @JvmField
        val Green = ColorFactory.fromArgb(0xff00ff00)
        @JvmField
        val Blue = ColorFactory.fromArgb(0xff0000ff)

        // Yellow, cyan and magenta: computed, but not kept
        init {
            ColorFactory.fromArgb(0xffffff00)
            ColorFactory.fromArgb(0xff00ffff)
            ColorFactory.fromArgb(0xffff00ff)
        }

        @JvmField
        val Unspecified = ColorFactory.fromInt(0)
        @JvmField
        val Transparent = ColorFactory.fromComponents(0f, 0f, 0f, 0f, ColorSpaceRegistry.defaultColorSpace)
        const val ZERO_INT = 0x0

        /**
         * The id is the low 6 bits, so up to 64 color spaces can be addressed.
         */
        @JvmStatic
        fun getColorSpace(value: Long): ColorSpaceDef {
            val primaries = ColorSpaceRegistry.referencePrimaries
            return ColorSpaceRegistry.colorSpacesById[(value and 0x3fL).toInt()]
        }
        /**
         * The low 6 bits hold the color-space id. Id 0 stores 8-bit ARGB in the top 32 bits (alpha
         * at 56, red 48, green 40, blue 32). Any other id stores red, green and blue as 16-bit
         * half floats at bits 48, 32 and 16, with alpha as a 10-bit value at bit 6.
         */
        @JvmStatic
        fun getRed(value: Long): Float = if((value and 0x3fL) == 0L){
            (value.ushr(48) and 0xff).toFloat() / 255f
        }else{
            HalfFloats.halfToFloat(value.ushr(48).and(0xffff).toShort())
        }
        @JvmStatic
        fun getGreen(value: Long): Float = if((value and 0x3fL) == 0L){
            (value.ushr(40) and 0xff).toFloat() / 255f
        }else{
            HalfFloats.halfToFloat(value.ushr(32).and(0xffff).toShort())
        }
        @JvmStatic
        fun getBlue(value: Long): Float = if((value and 0x3fL) == 0L){
            (value.ushr(32) and 0xff).toFloat() / 255f
        }else{
            HalfFloats.halfToFloat(value.ushr(16).and(0xffff).toShort())
        }
        /**
         * For non-zero ids alpha has 10 bits, so 1023 maps to 1.0 and 512 to about 0.5.
         */
        @JvmStatic
        fun getAlpha(value: Long): Float = if((value and 0x3fL) == 0L){
            (value.ushr(56) and 0xff).toFloat() / 255f
        }else{
            (value.ushr(6) and 0x3ff).toFloat() / 1023f
        }
        @JvmStatic
        fun convert(value: Long, destination: ColorSpaceDef): Long {
            // A color already in the destination space is returned unchanged, with no rounding.
            if(destination == getColorSpace(value)) return value
            val transform = ComposableLambdas.connect(getColorSpace(value), destination)
            val input = ColorFactory.toComponents(value)
            // The result is read back from input, so the transform must write its output into that
            // same array.
            transform.transformComponents(input)
            return ColorFactory.fromComponents(input[0], input[1], input[2], input[3], destination)
        }
        @JvmStatic
        fun describe(value: Long): String{
            return buildString {
                append("Color(${getRed(value)}, ${getGreen(value)}, ${getBlue(value)}, ${getAlpha(value)}, ${getColorSpace(value).displayName})")
            }
        }

        @JvmStatic
        fun withAlpha(value: Long, alpha: Float): Long {
            // The source color space is kept and only alpha changes.
            return ColorFactory.fromComponents(getRed(value), getGreen(value), getBlue(value), alpha, getColorSpace(value))
        }
    }
    override fun toString(): String = describe(packedValue)
    object ColorDefaults{
        @JvmStatic
        fun unspecified() = Unspecified
        @JvmStatic
        fun white() = White
        @JvmStatic
        fun black() = Black
    }
}
