/*
 * Private lambda converting a Number to Int, so 5.99 gives 5.
 */
package app.qualabex

private val SliderValueToInt =
    { sliderValue: Number ->
        sliderValue.toInt()
    }
