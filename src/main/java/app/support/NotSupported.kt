package app.support

/** Stops a path the program does not support (e.g. a toggle for a single permission in QualabexScreens). */
fun throwNotSupported(): Nothing = throw UnsupportedOperationException("Not supported")
