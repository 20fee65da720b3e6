/*
 * Three orientations a generated image can take: vertical, horizontal or square.
 */
package app.generation.model

enum class AspectRatio {
    VERTICAL,
    HORIZONTAL,
    SQUARE
}
