/*
 * Private lambda truncating then negating, so 2.9 gives -2.
 */
package app.qualabex

private val SliderStepToNegatedInt =
    { sliderValue: Number ->
        sliderValue.toInt() * -1
    }
