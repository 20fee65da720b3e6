/*
 * Private lambda converting a Number to Int and negating it: 5.99 gives -5.
 */
package app.qualabex

private val SliderValueToNegatedInt =
    { sliderValue: Number ->
        sliderValue.toInt() * -1
    }
