/*
 * The three kinds of input a generation can start from.
 */
package app.generation.model

enum class ContentType {
    TEXT,
    SKETCH,
    IMAGE
}
