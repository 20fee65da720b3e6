/*
 * Private lambda truncating a Number to Int, so 3.7 gives 3.
 */
package app.qualabex

private val SliderOffsetToInt =
    { sliderValue: Number ->
        sliderValue.toInt()
    }
