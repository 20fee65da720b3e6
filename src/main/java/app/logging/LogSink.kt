/*
 * Receives error, warning and info messages, each tagged with its source.
 */
package app.logging

import logs.LogSource

interface LogSink {

    fun onError(source: LogSource, message: String)

    fun onWarning(source: LogSource, message: String)

    fun onInfo(source: LogSource, message: String)
}
