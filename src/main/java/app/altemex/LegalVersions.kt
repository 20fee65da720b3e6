/*
 * Pairs an optional previous version string with a required current one.
 */
package app.altemex

data class LegalVersions(
    val old: String?,
    val new: String
)
