package app.paywall2

/** Wraps [onDismiss] in a new action that forwards to it. */
internal fun dismissAction(onDismiss: () -> Unit): () -> Unit = { onDismiss() }
