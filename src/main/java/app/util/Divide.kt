package app.util

/** Whole quotient, e.g. seconds to whole minutes: divide(150, 60) is 2. */
fun divide(dividend: Int, divisor: Int): Int = dividend / divisor
