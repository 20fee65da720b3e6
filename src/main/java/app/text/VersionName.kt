package app.text

private val releaseVersion = Regex("""^\d+(\.\d+)*""")

/**
 * The release part of a version name, e.g. "2.14.1" of "2.14.1-debug (311)"; null when the name does
 * not start with a version number.
 */
fun normalizeVersionName(versionName: String): String? = releaseVersion.find(versionName)?.value
