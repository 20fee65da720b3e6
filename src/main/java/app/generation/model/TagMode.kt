/*
 * Two tag modes: keep the existing tag or generate one.
 */
package app.generation.model

enum class TagMode {
    KEEP,
    GENERATE
}
