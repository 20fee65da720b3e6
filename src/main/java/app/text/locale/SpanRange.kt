/*
 * Immutable value pairing a span object with its start and end indices.
 */
package app.text.locale

internal data class SpanRange<T>(val span: T, val start: Int, val end: Int)
