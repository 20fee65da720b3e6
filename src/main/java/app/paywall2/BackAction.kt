package app.paywall2

/** Wraps [onBack] in a new action that forwards to it. */
internal fun backAction(onBack: () -> Unit): () -> Unit = { onBack() }
