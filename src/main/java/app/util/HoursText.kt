package app.util

import kotlin.math.ceil

/**
 * The hours of a queue estimate as shown to the user: rounded up to whole hours, so 2.1 reads "3"
 * and a part of an hour never reads "0".
 */
fun hoursText(hours: Float): String = ceil(hours.toDouble()).toInt().toString()
