package app.upload

/**
 * The event store could not be read.
 */
data class RepositoryError(val throwable: Throwable)
