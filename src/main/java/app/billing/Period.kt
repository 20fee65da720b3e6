package app.billing

/**
 * A period of time.
 * @param value Amount of time units.
 * @param timeUnit Time unit defining the period length.
 */
class Period(
    val value: Int,
    val timeUnit: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Period) return false

        if (value != other.value) return false
        if (timeUnit != other.timeUnit) return false

        return true
    }


    /**
     * timeUnit is hashed through timeUnitHashCode, not used raw; equal periods still get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = value
        result = 31 * result + timeUnitHashCode(timeUnit)
        return result
    }

    /**
     * The unit is shown by periodName.
     */
    override fun toString() = "Period(value=$value, timeUnit=${periodName(timeUnit)})"
}

/**
 * Name of a [DurationParser] unit code: 1 days, 2 weeks, 3 months, 4 years.
 */
internal fun periodName(timeUnit: Int): String = when (timeUnit) {
    1 -> "DAYS"
    2 -> "WEEKS"
    3 -> "MONTHS"
    4 -> "YEARS"
    else -> "NONE"
}

/**
 * Hashes a unit code through its name, so the hash does not depend on the code's number.
 */
internal fun timeUnitHashCode(timeUnit: Int): Int = periodName(timeUnit).hashCode()
