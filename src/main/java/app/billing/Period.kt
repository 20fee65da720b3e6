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
