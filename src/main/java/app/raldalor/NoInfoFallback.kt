/*
 * Maps a null or empty string to the no-info marker and leaves any other string unchanged.
 */
package app.raldalor

internal val NoInfoFallback: (String?) -> String = { s ->
    val safeArg = s.orEmpty()
    safeArg.ifEmpty { "$[NOINFO]$" }
}
