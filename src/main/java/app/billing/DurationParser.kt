package app.billing

import java.util.regex.Pattern
import kotlin.math.roundToInt

object DurationParser {

    private val ISO_PERIOD_PATTERN = Pattern.compile(
        "([-+]?)P(?:([-+]?[0-9]+)Y)?" +
                "(?:([-+]?[0-9]+)M)?" +
                "(?:([-+]?[0-9]+)W)?" +
                "(?:([-+]?[0-9]+)D)?", Pattern.CASE_INSENSITIVE
    )

    // Unit codes stored in [Period]; NO_UNIT means nothing was parsed yet.
    private const val NO_UNIT = 0
    private const val DAYS = 1
    private const val WEEKS = 2
    private const val MONTHS = 3
    private const val YEARS = 4

    /**
     * Parses an ISO-8601 period and returns it as a [Period] in the finest unit it specifies,
     * converting the coarser units into that unit. Returns null when no unit could be parsed.
     */
    fun parseDuration(rawPeriod: String): Period? {
        var result: Period? = null
        val m = ISO_PERIOD_PATTERN.matcher(rawPeriod)

        if (m.matches()) {
            var duration = 0
            var unit = NO_UNIT

            // Each unit found converts the running total into itself, so the result ends in the
            // finest unit present. A number too large for Int is skipped.
            m.group(2)?.toIntOrNull()?.let {
                duration = it
                unit = YEARS
            }

            m.group(3)?.toIntOrNull()?.let {
                duration = duration * 12 + it
                unit = MONTHS
            }

            m.group(4)?.toIntOrNull()?.let {
                duration = when (unit) {
                    // Conversions are approximate. For example, P1Y2W gives round(52.14) + 2 = 54
                    // weeks, and P1M10D gives round(30.41) + 10 = 40 days.
                    YEARS -> (duration * 52.14).roundToInt()
                    MONTHS -> (duration * 4.34).roundToInt()
                    else -> 0
                } + it
                unit = WEEKS
            }

            m.group(5)?.toIntOrNull()?.let {
                duration = when (unit) {
                    YEARS -> (duration * 365.25).roundToInt()
                    MONTHS -> (duration * 30.41).roundToInt()
                    WEEKS -> duration * 7
                    else -> 0
                } + it
                unit = DAYS
            }

            // Input such as "P" matches but sets no unit, so null is returned. The leading sign in
            // group 1 is never applied.
            if (unit != NO_UNIT) {
                result = Period(duration, unit)
            }
        }

        return result
    }
}
