/*
 * Private lambda truncating a Number toward zero: -2.9 gives -2.
 */
package app.qualabex

private val SliderStepToInt =
    { sliderValue: Number ->
        sliderValue.toInt()
    }
