/*
 * Names two tag operations, override and delete, visible only within the module.
 */
package app.lantelin

internal enum class TagAction {
    OVERRIDE_TAG,
    DELETE_TAG
}
