package app.strength

import app.generation.model.Strength

/**
 * The transformation intensity the backend takes for a [Strength]: its place in the declaration
 * order as a share of the whole scale, so LIGHTER is 0.25 and STRONG is 1.0.
 */
fun Strength.toStrengthValue(): Double = (ordinal + 1).toDouble() / Strength.entries.size
