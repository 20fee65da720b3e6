/*
 * Three alignment choices: centered, at the start, or at the end.
 */
package app.alignment

enum class Alignment {
    Center,
    Start,
    End
}
