package app.event

/** Makes the executor that a result is delivered on. */
interface ResultEvent {
    fun newExecutor(): Any
}
