package app.ui

object StackTraces {
    /**
     * The throwable's full stack trace as text, with its causes, as printStackTrace writes it.
     */
    @JvmStatic
    fun toStackTraceString(throwable: Throwable): String {
        return throwable.stackTraceToString()
    }
}
