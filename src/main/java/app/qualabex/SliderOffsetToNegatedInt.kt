/*
 * Private lambda truncating a Number to Int, then negating it: 3.7 gives -3.
 */
package app.qualabex

private val SliderOffsetToNegatedInt =
    { sliderValue: Number ->
        sliderValue.toInt() * -1
    }
