/*
 * Four strength levels, declared in order from LIGHTER to STRONG.
 */
package app.generation.model

enum class Strength {
    LIGHTER,
    SOFT,
    MEDIUM,
    STRONG
}
