package app.errors

object ErrorCategoryLabels {
    /**
     * Label of a [PicoError] category: 3 is SESSION (session storage), 7 is CRASH (crash records), 8 is INTERNAL
     * (a Pico info source failed).
     * Any other category is written as its number, so the event still carries it.
     */
    @JvmStatic
    fun getCategoryLabel(category: ErrorCategory): String {
        return when (category) {
            3 -> "SESSION"
            7 -> "CRASH"
            8 -> "INTERNAL"
            else -> category.toString()
        }
    }
}
