/*
 * Kinds of result action; ProcessImageTask also uses them as its task type.
 */
package app.airesult

enum class ResultAction {
    SHARING,
    SAVING,
    RELOADING,
    PUBLISHING
}
